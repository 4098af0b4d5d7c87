/*
 * Two feature-response listeners read crash settings from the features JSON body and ignore mode
 * updates and resets. CrashFeaturesHandler stores the early-capture flag through its config
 * provider. TraceStartHandler updates the background ANR setting in TraceConfig. Parsing failures
 * are caught and logged rather than thrown.
 */
package renlatro

import app.analytics.AnalyticsTracker
import app.welsaria.TaggedLogger
import app.diagnostics4.DiagnosticsLogger
import app.extensions.logFailure
import app.reporting.SdkServiceFactory
import app.threaddump.TraceConfig
import org.json.JSONObject

@PublishedApi
internal class CrashFeaturesHandler(
    private val configProvider: EarlyRenlaTro,
) : AnalyticsTracker {

    override fun updateModes(modesMap: Map<String, Boolean>) = Unit

    override fun onFeaturesResponse(body: String?) {
        // Malformed JSON makes the JSONObject constructor throw, and runCatching captures that
        // failure so logFailure can report it.
        runCatching {
            // A null body skips parsing and leaves the stored flag unchanged.
            body?.let { json ->
                val earlyCrashEnabled = JSONObject(json)
                    .optBoolean("an_crash_early_capture", false)

                // A missing key reads as false, so a response without it turns early capture off.
                configProvider.setEarlyCapture(earlyCrashEnabled)
                earlyCrashEnabled
            }
        }
            .logFailure("Error while parsing early crashes config", false)
    }

    override fun onReset() {
    }
}

internal class TraceStartHandler(
    private val traceConfig: TraceConfig,
) : AnalyticsTracker {

    override fun updateModes(modesMap: Map<String, Boolean>) {
        // Functional NOOP
    }

    override fun onFeaturesResponse(body: String?) {
        // A null body skips both parsing and failure logging.
        body
            ?.runCatching {
                val crashes = JSONObject(this).optJSONObject("crashes")
                // The setting changes only when bg_anr is present, so a response lacking it, or
                // lacking "crashes", keeps the current value.
                crashes?.takeIf { it.has("bg_anr") }?.let { crashesConfig ->
                    traceConfig.setBgAnrEnabled(crashesConfig.optBoolean("bg_anr"))
                }
            }
            ?.onFailure {
                // One message is built once and sent with the throwable to both loggers.
                SdkServiceFactory.buildMessageWith(
                    "Something went wrong while parsing BG ANRs configurations from features response",
                    it,
                ).let { message ->
                    DiagnosticsLogger.log(
                        0,
                        message,
                        it,
                    )
                    TaggedLogger.logErrorWithThrowable(
                        "IBG-CR",
                        message,
                        it,
                    )
                }
            }
    }

    override fun onReset() {
        // Functional NOOP
    }
}
