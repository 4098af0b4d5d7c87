/*
 * Applies server-driven crash configuration to one of three areas chosen by `type`: 0 handles ANR
 * settings, 1 handles exit-info diagnostics, and any other value handles general crash reporting.
 * `applyModes` turns a numeric mode into the repro-steps and fields toggles, but only for type 0.
 * `migrateCrashSettings` copies a legacy availability flag into the current settings once, and a
 * marker in the crash preference file stops it from running again. `applyFeaturesResponse` parses
 * the features JSON, mainly its "crashes" object, and pushes the flags it finds into the
 * configuration objects held by the service locators. Parse failures are caught, logged and
 * reported instead of being thrown to the caller.
 */
package app.crash

import app.core.AppContextHolder
import app.crash.flags.AnrServiceLocator
import app.crashdi.CrashServiceLocator
import app.diagnostics.DiagnosticsServiceLocator
import app.diagnostics4.DiagnosticsLogger
import app.features.FeaturesHandler
import app.logging.InstabugSDKLogger
import app.prefs.PreferenceFactory
import app.util.getOrReportError
import org.json.JSONObject

class CrashFeaturesHandler(@JvmField val type: Int) : FeaturesHandler {

    private fun reset() {
    }

    override fun applyModes(modesMap: Map<Int, Int>) {
        when (type) {
            0 -> {
                // Only the entry keyed 16 is read, and if it is absent the toggles are left as
                // they are.
                val mode = modesMap[16]
                if (mode != null) {
                    val version = mode.toInt()
                    val configurationProvider = AnrServiceLocator.getConfigurationProvider()
                    // The thresholds work like this: mode 0 turns both toggles off, mode 1 turns
                    // on repro steps only, and mode 2 or higher turns on both repro steps and
                    // fields.
                    configurationProvider.setReproStepsEnabled(version > 0)
                    configurationProvider.setFieldsEnabled(version > 1)
                }
            }
        }
    }

    override fun migrateCrashSettings() {
        when (type) {
            0 -> {
                // check if already migrated
                val context = AppContextHolder.getContext()
                // Defaults to false, so a missing legacy preference file or key leaves ANR
                // disabled after migration.
                var anrAvailable = false
                if (context != null) {
                    val crashSharedPreferences = PreferenceFactory.getSharedPreferencesFor(context, "instabug_crash")
                    // The marker makes migration idempotent: once it is set, later calls return
                    // here without touching the ANR setting.
                    if (crashSharedPreferences != null && crashSharedPreferences.getBoolean("is_anr_migrated", false)) {
                        return
                    }
                }
                // With no context, nothing is written and the marker stays unset, so the migration
                // runs again on the next call.
                if (AppContextHolder.getContext() != null) {
                    // get old reporting availability & set it as anr reporting value
                    val sdkContext = AppContextHolder.getContext()
                    if (sdkContext != null) {
                        val sdkSharedPreferences = PreferenceFactory.getSharedPreferencesFor(sdkContext, "instabug")
                        if (sdkSharedPreferences != null) {
                            anrAvailable = sdkSharedPreferences.getBoolean("ANR_REPORTINGAVAIL", false)
                        }
                    }
                    // Runs even when the legacy file could not be opened, which writes the default
                    // false.
                    AnrServiceLocator.getConfigurationProvider().setIsAnrEnabled(anrAvailable)
                    // mark as migrated
                    val crashContext = AppContextHolder.getContext()
                    if (crashContext != null) {
                        val crashSharedPreferences = PreferenceFactory.getSharedPreferencesFor(crashContext, "instabug_crash")
                        if (crashSharedPreferences != null) {
                            // The marker is written only after the migrated value, so if the value
                            // write fails the marker is never set.
                            val editor = crashSharedPreferences.edit()
                            editor.putBoolean("is_anr_migrated", true)
                            editor.apply()
                        }
                    }
                }
            }
            // Exit-info diagnostics have no legacy setting to migrate.
            1 -> {
            }
            else -> {
                // check if already migrated
                val context = AppContextHolder.getContext()
                if (context != null) {
                    val crashSharedPreferences = PreferenceFactory.getSharedPreferencesFor(context, "instabug_crash")
                    if (crashSharedPreferences != null && crashSharedPreferences.getBoolean("is_crash_reporting_migrated", false)) {
                        return
                    }
                }
                if (AppContextHolder.getContext() != null) {
                    // get old reporting availability & set it as crash reporting value
                    val sdkContext = AppContextHolder.getContext()
                    val sdkSharedPreferences = if (sdkContext != null) {
                        PreferenceFactory.getSharedPreferencesFor(sdkContext, "instabug")
                    } else {
                        null
                    }
                    // Defaults to true, unlike the ANR branch, so crash reporting stays enabled
                    // when the legacy file or key is missing.
                    val oldReportingAvailability = sdkSharedPreferences?.getBoolean("CRASH_REPORTINGAVAIL", true) ?: true
                    CrashServiceLocator.getCrashSettings().setIsEnabled(oldReportingAvailability)
                    // mark as migrated
                    val crashContext = AppContextHolder.getContext()
                    if (crashContext != null) {
                        val crashSharedPreferences = PreferenceFactory.getSharedPreferencesFor(crashContext, "instabug_crash")
                        if (crashSharedPreferences != null) {
                            val editor = crashSharedPreferences.edit()
                            editor.putBoolean("is_crash_reporting_migrated", true)
                            editor.apply()
                        }
                    }
                }
            }
        }
    }

    override fun applyFeaturesResponse(featuresResponse: String?) {
        when (type) {
            0 -> {
                // A null response changes nothing and logs nothing.
                val result = if (featuresResponse != null) {
                    runCatching {
                        // A missing "crashes" object skips both setters. Inside it, `optBoolean`
                        // returns false for absent keys, so a "crashes" object without "anr"
                        // disables ANR.
                        JSONObject(featuresResponse).optJSONObject("crashes")?.let { crashesJson ->
                            val anrEnabled = crashesJson.optBoolean("anr")
                            AnrServiceLocator.getConfigurationProvider().setIsAnrEnabled(anrEnabled)
                            val anrV2Enabled = crashesJson.optBoolean("anr_v2")
                            AnrServiceLocator.getConfigurationProvider().setIsAnrV2Enabled(anrV2Enabled)
                        }
                    }
                } else {
                    null
                }
                // Only an exception from the JSON constructor or from the setters reaches here,
                // and it is both reported as non-fatal and logged.
                val error = result?.exceptionOrNull()
                if (error != null) {
                    val anrErrorMessage = "Something went wrong while parsing ANR from features response $error"
                    DiagnosticsLogger.reportNonFatal(0, anrErrorMessage, error)
                    InstabugSDKLogger.e("IBG-Core", anrErrorMessage, error)
                }
            }
            1 -> {
                if (featuresResponse != null) {
                    // Failures go to `getOrReportError` with `Unit` as the fallback, so parse
                    // errors do not propagate to the caller.
                    runCatching {
                        // If either "crashes" or "exit_info" is missing, the chain stops and the
                        // diagnostics configuration is left unchanged.
                        JSONObject(featuresResponse).optJSONObject("crashes")
                            ?.optJSONObject("exit_info")
                            ?.let { exitInfoJson ->
                                val exitInfoEnabled = exitInfoJson.optBoolean("enabled")
                                DiagnosticsServiceLocator.configurationProvider.setEnabled(exitInfoEnabled)
                            }
                        // This gives the block an explicit `Unit` result so it matches the
                        // fallback value passed to `getOrReportError`.
                        Unit
                    }.getOrReportError(Unit, "Something went wrong parsing crash diagnostics response", true)
                }
            }
            else -> {
                if (featuresResponse != null) {
                    val result = runCatching {
                        val featuresJson = JSONObject(featuresResponse)
                        // crash reporting
                        val crashReporting = featuresJson.optBoolean("crash_reporting")
                        // crashes
                        val crashesJson = featuresJson.optJSONObject("crashes")
                        // When "crashes" is missing, the defaults apply: metadata callback off,
                        // non-fatal on and real-time metadata off.
                        val metadataCallback = crashesJson?.optBoolean("metadata_callback", false) ?: false
                        val nonFatal = crashesJson?.optBoolean("non_fatal", true) ?: true
                        val realtimeMetadata = crashesJson?.optBoolean("realtime_metadata", false) ?: false
                        val crashReportingSettings = CrashServiceLocator.getCrashSettings()
                        // All four settings are written together; a malformed response throws
                        // before any of them is applied.
                        crashReportingSettings.setIsEnabled(crashReporting)
                        crashReportingSettings.setIsMetaDataCallbackEnabled(metadataCallback)
                        crashReportingSettings.setIsCrashesNonFatalEnabled(nonFatal)
                        crashReportingSettings.setIsCrashesRealTimeMetaDataEnabled(realtimeMetadata)
                        InstabugSDKLogger.v("IBG-CR", "Crash reporting enabled = $crashReporting")
                    }
                    val error = result.exceptionOrNull()
                    if (error != null) {
                        val crashingErrorMessage = "Something went wrong while parsing crash_reporting from features response$error"
                        DiagnosticsLogger.reportNonFatal(0, crashingErrorMessage, error)
                        InstabugSDKLogger.e("IBG-CR", crashingErrorMessage, error)
                    }
                }
            }
        }
    }
}
