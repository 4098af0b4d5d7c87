/*
 * Holds the in-memory network diagnostics and keeps them in step with shared preferences. The
 * lifecycle callbacks only queue tasks on taskExecutor: onStop loads the cache and subscribes to
 * session events, onResume and onPause count a succeeded or a failed request, and onStart deletes
 * the stored entry. Each count calls scheduleDump, which either persists at once or schedules a
 * timed dump. diagnostics, requestCount and scheduledDump are shared by these tasks, the scheduler
 * thread and the event subscriber.
 */
package app.lifecycle2

import android.content.SharedPreferences
import app.callback2.Action
import app.executor.MainThreadExecutor
import app.executor.ManagedExecutorService
import app.executor.TaskExecutor
import app.feature.FeatureChecker
import app.feature.FeatureCheckerImpl
import app.json.JsonMapper
import app.logging.SdkLogger
import app.network.NetworkDiagnosticsWrapper
import app.sessions.SessionHandler
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit
import org.json.JSONObject

class NetworkDiagnosticsManager : NetworkDiagnosticsHandler {
    val taskExecutor: ManagedExecutorService
    val featureChecker: FeatureChecker
    val preferences: SessionHandler
    val scheduler: ScheduledExecutorService
    var executor: Executor? = null
    var diagnostics: NetworkDiagnosticsWrapper? = null
    var subscription: Action? = null
    var scheduledDump: ScheduledFuture<*>? = null
    /**
     * Counts changes since the last persist and drives the five-request threshold in scheduleDump.
     */
    var requestCount = 0
    constructor(
        taskExecutor: TaskExecutor,
        featureChecker: FeatureCheckerImpl,
        sp: SessionHandler,
        scheduler: ScheduledThreadPoolExecutor,
        mainThreadExecutor: MainThreadExecutor
    ) {
        this.taskExecutor = taskExecutor
        this.featureChecker = featureChecker
        preferences = sp
        this.scheduler = scheduler
    }

    /**
     * Removes the stored wrapper and commits right away; nothing happens when the helper editor is
     * null.
     */
    override fun onStart() {
        (preferences.helper as SharedPreferences.Editor?)?.remove("network_diagnostics_wrapper")?.commit()
    }

    override fun onStop() {
        (taskExecutor as TaskExecutor).execute("NetworkDiagnostics", NetworkDiagnosticsCountTask(this, 1))
    }

    override fun onPause() {
        (taskExecutor as TaskExecutor).execute("NetworkDiagnostics", NetworkDiagnosticsDumpTask(this, 0))
    }

    override fun onResume() {
        (taskExecutor as TaskExecutor).execute("NetworkDiagnostics", NetworkDiagnosticsCountTask(this, 0))
    }

    /**
     * Dumps right away once five requests were counted, otherwise schedules a dump in ten seconds.
     */
    fun scheduleDump() {
        // Each call cancels the pending dump without interrupting one already running, so a burst
        // of counts keeps pushing the ten-second dump back.
        scheduledDump?.cancel(false)
        scheduledDump = null
        // For example, the fifth count since the last persist writes immediately and resets the
        // count to 0, while counts one to four only reschedule.
        if (requestCount >= 5) {
            SdkLogger.logVerbose("IBG-Core", "Request count threshold reached. Dumping network diagnostics to cache")
            SdkLogger.logDebug("IBG-Core", "ND: $diagnostics")
            persistDiagnostics()
        } else {
            // Mode 1 runs on the scheduler thread and only re-queues the actual dump on the task
            // executor.
            val dumpTask = NetworkDiagnosticsDumpTask(this, 1)
            scheduledDump = scheduler.schedule(
                dumpTask,
                10,
                TimeUnit.SECONDS
            )
        }
    }

    fun persistDiagnostics() {
        val current = diagnostics
        // Nothing is written when no count has changed since the last write or when the
        // diagnostics have not been loaded.
        if (requestCount > 0 && current != null) {
            val helper = preferences.helper as SharedPreferences.Editor?
            if (helper != null) {
                val jsonObject = JSONObject()
                // Stored under the same network_diagnostics_wrapper key and today and
                // last_active_day fields that NetworkDiagnosticsCountTask reads back.
                jsonObject.put("today", JSONObject(JsonMapper.toJson(current.today)))
                jsonObject.put(
                    "last_active_day",
                    JSONObject(JsonMapper.toJson(current.lastActiveDay))
                )
                helper.putString("network_diagnostics_wrapper", jsonObject.toString())?.commit()
            }
            // The count is reset even when there was no editor to write with.
            requestCount = 0
        }
    }
}
