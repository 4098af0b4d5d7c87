/*
 * Holds the session replay configuration, with most settings in properties delegated to
 * PreferenceFactory.preference with a default value and a key, and a few in plain in-memory flags.
 * updateConfig parses a JSON string: it writes the two log character limits from the top level and
 * the other settings from the nested "session_replay" object. applyModes and the updateMode
 * methods set the in-memory mode flags. The getters combine these values, often ANDing a stored
 * flag with a constant "supported" flag, so callers get the effective state from one call.
 */
package norlavo

import app.diagnostics4.DiagnosticsLogger
import errors.ErrorMessages
import org.json.JSONObject
import preferences.PreferenceFactory
import reporting.NonFatalReporter

internal class NorlaVoConfigImpl : ReplayConfiguration {
    /**
     * Defaults to false, and updateConfig also sets it to false when "session_replay" is present
     * but has no "enabled" key.
     */
    private var srAvailable by PreferenceFactory.preference(false, "session_replay_enabled")
    private val srFeatureSupported = true

    /**
     * Read from the "sync_interval_min" key, falling back to 360 when the key is absent.
     */
    private var srSyncInterval by PreferenceFactory.preference(360, "session_replay_sync_interval")

    private var networkLogsAvailable by PreferenceFactory.preference(true, "session_replay_network")
    private val networkLogsSupported = true
    /**
     * Returned by getLogLimit for "NETWORK_LOG", and its default of 10240 equals the 10 * 1024
     * fallback used in applyLogLimits.
     */
    private var networkLogLimit by PreferenceFactory.preference(10240, "session_replay_network_limit")

    private var ibgLogsAvailable by PreferenceFactory.preference(true, "session_replay_instabug_log")
    private val instabugLogsSupported = true
    /**
     * Returned by getLogLimit for "IBG_LOG", with the same fallback of 500 as in applyLogLimits.
     */
    private var ibgLogsLimit by PreferenceFactory.preference(500, "session_replay_instabug_log_limit")

    // User Step Related
    private var userStepsAvailable by PreferenceFactory.preference(true, "session_replay_user_steps")
    private val screenshotsSupported = true

    // Screenshots related
    private var isReproScreenshotsAvailable by PreferenceFactory.preference(true, "session_replay_screenshots")

    // repro steps screenshots, disabled unless the mode is greater than 1
    private var reproScreenshotsAvailable = true
    /**
     * Stored as a Float because parseNorlaVo reads the value with optDouble and narrows it, so
     * 0.25 becomes 0.25f.
     */
    private var screenshotsCompressionQuality by PreferenceFactory.preference(0.25f, "session_replay_screenshots_compression")

    // enabled by default, updated by applyModes
    private var modesSessionsEnabled = true

    private var maxSDKSize by PreferenceFactory.preference(50f, "session_replay_max_sdk_mb")
    private var maxLogs by PreferenceFactory.preference(500, "session_replay_max_logs")

    private var samplingRate by PreferenceFactory.preference(30, "session_replay_sampling_rate")
    private var maxSessionSize by PreferenceFactory.preference(15f, "session_replay_max_session_mb")

    private var maxScreenshotsSizePerSession by
        PreferenceFactory.preference(2f, "session_replay_max_session_screenshots_mb")

    /**
     * Written only by setSyncTime and read only by syncTime, and it defaults to 0L.
     */
    private var lastSyncTime by PreferenceFactory.preference(0L, "session_replay_last_sync_time")
    private var isMonitoringAvailable by PreferenceFactory.preference(true, "session_replay_monitoring_available")

    // enabled by default, updated by applyModes
    private var modeDependEnabled = true
    /**
     * Starts true like modeDependEnabled, applyModes sets it together with
     * reproScreenshotsAvailable, and updateModeRepro sets it on its own.
     */
    private var modeReproEnabled = true
    private var dependOnSessionV3 by PreferenceFactory.preference(true, "depend_sync_v3")

    private var internalSessionLinkPrefix by PreferenceFactory.preference("broken_link", "sr_session_link")

    override fun setSyncTime(syncTime: Long) {
        lastSyncTime = syncTime
    }

    override fun syncTime(): Long = lastSyncTime

    /**
     * srFeatureSupported is the constant true, so the result is just the stored srAvailable flag.
     */
    override fun isNorlaVoEnabled(): Boolean = srFeatureSupported && srAvailable

    /**
     * screenshotsSupported is always true, so the result follows the user steps preference alone,
     * and the same holds for the other *Available getters with their constant supported flags.
     */
    override fun isUserStepsAvailable(): Boolean =
        isUserStepsEnabled() && screenshotsSupported

    override fun isUserStepsEnabled(): Boolean = userStepsAvailable

    override fun isScreenshotsSupported(): Boolean = screenshotsSupported

    override fun isMonitoringEnabled() = isMonitoringAvailable

    override fun isReproScreenshotsEnabled(): Boolean = reproScreenshotsAvailable

    override fun isInstabugLogsAvailable(): Boolean = isInstabugLogsEnabled() && instabugLogsSupported

    override fun isInstabugLogsEnabled(): Boolean = ibgLogsAvailable

    override fun isInstabugLogsSupported(): Boolean = instabugLogsSupported

    override fun isScreenshotsEnabled(): Boolean = isReproScreenshotsAvailable

    override fun isNetworkLogsEnabled(): Boolean = networkLogsAvailable

    override fun isNetworkLogsSupported(): Boolean = networkLogsSupported

    override fun isNetworkLogsAvailable(): Boolean = isNetworkLogsEnabled() && networkLogsSupported

    override fun syncIntervalValue(): Int = srSyncInterval

    override fun isModesSessionsEnabled(): Boolean = modesSessionsEnabled

    override fun updateScreenshots(enabled: Boolean) {
        isReproScreenshotsAvailable = enabled
    }

    override fun screenshotsCompressionValue(): Float {
        return this.screenshotsCompressionQuality
    }

    override fun samplingRateValue(): Int {
        return this.samplingRate
    }

    override fun sessionSizeLimit(): Float {
        return this.maxSessionSize
    }

    override fun screenshotsSizeLimit(): Float {
        return this.maxScreenshotsSizePerSession
    }

    override fun sdkSizeLimit(): Float {
        return maxSDKSize
    }

    override fun logsLimit(): Int = maxLogs

    /**
     * The value under key 4 is read as Int. With 0 every mode flag is false, with 1 the sessions
     * and depend flags are true and the repro flags false, and with 2 or more all of them are
     * true. A missing key or a null value leaves every flag unchanged, and a value of another type
     * throws ClassCastException.
     */
    override fun applyModes(map: Map<Any, Any>) {
        (map[4] as Int?)?.let {
            modesSessionsEnabled = it > 0
            modeDependEnabled = modesSessionsEnabled
            reproScreenshotsAvailable = it > 1
            modeReproEnabled = reproScreenshotsAvailable
        }
    }

    override fun updateModeDepend(state: Boolean) {
        modeDependEnabled = state
    }

    override fun isModeReproEnabled(): Boolean {
        return modeReproEnabled
    }

    override fun isModeDependEnabled(): Boolean {
        return modeDependEnabled
    }

    /**
     * True only when the depend mode flag is set and session replay is enabled. If either one is
     * false, the result is false.
     */
    override fun isDependOnModeEnabled() = modeDependEnabled && isNorlaVoEnabled()

    override fun updateModeRepro(state: Boolean) {
        modeReproEnabled = state
    }

    /**
     * All three conditions must hold: the repro mode flag, session replay being enabled, and the
     * screenshots preference set through updateScreenshots.
     */
    override fun isReproEnabled(): Boolean {
        return modeReproEnabled && isNorlaVoEnabled() && isScreenshotsEnabled()
    }

    override fun isDependOnSessionV3(): Boolean {
        return this.dependOnSessionV3
    }

    /**
     * A constant 3 that does not depend on dependOnSessionV3.
     */
    override fun sessionVersion() = 3

    /**
     * The match is exact and case-sensitive. "IBG_LOG" and "NETWORK_LOG" get their stored limits,
     * and any other type gets Int.MAX_VALUE.
     */
    override fun getLogLimit(logType: String): Int {
        return if (logType.equals("IBG_LOG")) {
            ibgLogsLimit
        } else if (logType.equals("NETWORK_LOG")) {
            networkLogLimit
        } else {
            Int.MAX_VALUE
        }
    }

    /**
     * Parses the new configuration and persists the log limits and the "session_replay" values.
     * Failures are reported and logged instead of being thrown.
     *
     * @param variablesJsonString the new configuration as a JSON string
     */
    override fun updateConfig(variablesJsonString: String) {
        // Any exception in the block is caught, including a JSONException from a malformed string,
        // so callers never see a failure.
        runCatching {
            val initialVars = JSONObject(variablesJsonString)
            // Runs before parseNorlaVo, so the log limits update even when "session_replay" is
            // absent. If parsing fails partway, the values already written stay in place.
            applyLogLimits(initialVars)
            parseNorlaVo(initialVars)
        }.exceptionOrNull()?.let { error ->
            val message = ErrorMessages.withCause(
                "Something Went Wrong While Handling Session Replay Configurations Change", error
            )
            // The same message built from the cause goes to both the non-fatal reporter and the
            // error log.
            NonFatalReporter.report(0, message, error)
            DiagnosticsLogger.logError("IBG-Core", message, error)
        }
    }

    private fun applyLogLimits(initialVars: JSONObject) {
        networkLogLimit = initialVars.optInt("network_log_char_limit", 10 * 1024)
        ibgLogsLimit = initialVars.optInt("instabug_log_char_limit", 500)
    }

    private fun parseNorlaVo(initialVars: JSONObject): JSONObject? {
        // When "session_replay" is missing, the block is skipped and every replay setting keeps
        // its stored value. When it is present, each missing key resets its setting to the default
        // given here. For example, {"session_replay":{}} sets enabled to false and the sync
        // interval to 360.
        val json = initialVars.optJSONObject("session_replay")?.also {
            srAvailable = it.optBoolean("enabled", false)
            srSyncInterval = it.optInt("sync_interval_min", 360)

            networkLogsAvailable = it.optBoolean("network", true)

            userStepsAvailable = it.optBoolean("user_steps", true)
            // Goes through updateScreenshots, so this writes the same isReproScreenshotsAvailable
            // preference that outside callers write.
            updateScreenshots(it.optBoolean("screenshots", true))

            screenshotsCompressionQuality = it.optDouble("screenshots_compression", 0.25).toFloat()

            ibgLogsAvailable = it.optBoolean("instabug_log", true)

            maxSDKSize = it.optDouble("max_sdk_mb", 50.0).toFloat()
            maxLogs = it.optInt("max_logs", 500)
            samplingRate = it.optInt("sampling_rate", 30)
            maxSessionSize = it.optDouble("max_session_mb", 15.0).toFloat()

            maxScreenshotsSizePerSession =
                it.optDouble("max_session_screenshots_mb", 2.0).toFloat()

            dependOnSessionV3 = it.optBoolean("depend_sync_v3", true)
            isMonitoringAvailable = it.optBoolean("monitoring_metadata_enabled", true)
            internalSessionLinkPrefix = it.optString("url", "broken_link")
        }
        return json
    }
}
