/*
 * Runs one of two jobs on the manager's state, picked by mode. Mode 0 adds one to today's success
 * count and to the pending request count, then asks the manager to schedule a dump. Any other mode
 * restores the diagnostics wrapper from shared preferences, subscribes the manager to core state
 * events, and rolls the counts over when the stored day is not today. Both paths do nothing while
 * the feature checker reports the feature disabled, and both replace manager.diagnostics with a
 * new copy instead of changing it in place.
 */
package app.lifecycle2

import android.content.SharedPreferences
import app.feature.FeatureCheckerImpl
import app.json.JsonMapper
import app.logging.SdkLogger
import app.network.NetworkDiagnostics
import app.network.NetworkDiagnosticsWrapper
import statekeys.SdkCoreEventBus
import statekeys.StateKey
import java.util.Calendar
import org.json.JSONException
import org.json.JSONObject

/**
 * Mode 0 counts a succeeded request, any other mode loads the cached diagnostics.
 */
class NetworkDiagnosticsCountTask(
    private val manager: NetworkDiagnosticsManager,
    private val mode: Int
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                if ((manager.featureChecker as FeatureCheckerImpl).isEnabled()) {
                    val diagnostics = manager.diagnostics
                    // Until the cache has been loaded, diagnostics is null, so a success is
                    // dropped instead of being counted.
                    if (diagnostics != null) {
                        // requestCount counts changes that have not yet been persisted;
                        // scheduleDump uses it as its threshold, and persistDiagnostics resets it
                        // to 0.
                        ++manager.requestCount
                        val todayDiagnostics = diagnostics.today
                        manager.diagnostics = diagnostics.copy(
                            today = todayDiagnostics.copy(successCount = todayDiagnostics.successCount + 1)
                        )
                        SdkLogger.logDebug("IBG-Core", "ND: Number of succeeded requests increased: ${manager.diagnostics?.today}")
                        manager.scheduleDump()
                    }
                }
            }
            else -> {
                if ((manager.featureChecker as FeatureCheckerImpl).isEnabled()) {
                    SdkLogger.logVerbose("IBG-Core", "Loading cached network diagnostics")
                    val sharedPreferences = manager.preferences.sharedPreferences as SharedPreferences?
                    val string = sharedPreferences?.getString("network_diagnostics_wrapper", "")
                    // Null preferences lead to the else branch; JSON that cannot be parsed, or
                    // that lacks the today or last_active_day objects, makes org.json throw
                    // JSONException, and the catch falls back to fresh counters.
                    val wrapper = if (string != null) {
                        try {
                            val jsonObject = JSONObject(string)
                            val today = JsonMapper.fromJson(jsonObject.getJSONObject("today").toString())
                            val lastActiveDay = JsonMapper.fromJson(jsonObject.getJSONObject("last_active_day").toString())
                            NetworkDiagnosticsWrapper(today, lastActiveDay)
                        } catch (e: JSONException) {
                            NetworkDiagnosticsWrapper(NetworkDiagnostics(), NetworkDiagnostics())
                        }
                    } else {
                        NetworkDiagnosticsWrapper(NetworkDiagnostics(), NetworkDiagnostics())
                    }
                    manager.diagnostics = wrapper
                    // The subscription is kept on the manager; mode 0 makes the subscriber dump
                    // the diagnostics when the session stops.
                    manager.subscription = SdkCoreEventBus.subscribe(DiagnosticsEventSubscriber<StateKey>(manager, 0))
                    val current = manager.diagnostics
                    if (current != null) {
                        val today = current.today
                        val lastDate = today.date
                        // Midnight today in the device's default time zone, used for the
                        // comparison below; for example, at 15:42 the comparison value is today at
                        // 00:00:00.000.
                        val calendar = Calendar.getInstance()
                        calendar.set(Calendar.HOUR_OF_DAY, 0)
                        calendar.set(Calendar.MINUTE, 0)
                        calendar.set(Calendar.SECOND, 0)
                        calendar.set(Calendar.MILLISECOND, 0)
                        // A new day started: counting begins again and the cached day becomes the last active day
                        if (lastDate != calendar.time) {
                            // The stored today values move to the last active day, and the older
                            // last active day is dropped; requestCount is left unchanged, so this
                            // rollover is only persisted after a later count.
                            manager.diagnostics = NetworkDiagnosticsWrapper(NetworkDiagnostics(), today)
                        }
                    }
                }
            }
        }
    }
}
