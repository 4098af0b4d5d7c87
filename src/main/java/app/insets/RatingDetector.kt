/*
 * Decides whether a store-rating request counts and tags session data with how long the redirect
 * took. cancel queues a DialogTask on the executor that records startTimestamp, and clear queues
 * its reset on the same executor, so the two run in submission order. getToken later reads
 * startTimestamp to add a "csr" field to the session JSON.
 */
package app.insets

import app.welsaria.CoreLogger
import app.diagnostics4.DiagnosticsLogger
import app.reporting.SdkServiceFactory
import app.sessionconfig.FeatureFlags
import app.sessionconfig.SettingsStore
import org.json.JSONObject
import java.util.concurrent.Executor

class RatingDetector(
    private val rateDetectionConfigs: FeatureFlags,
    private val sessionConfigs: SettingsStore,
    private val executor: Executor,
) : SessionHandler {
    var startTimestamp: Long? = null

    /**
     * All three settings must hold, and turning any of them off also stops getToken from tagging
     * data.
     */
    fun isEnabled(): Boolean =
        sessionConfigs.isActive() && rateDetectionConfigs.isEnabled2() && rateDetectionConfigs.customStoreRateApiEnabled

    override fun clear() {
        executor.execute {
            startTimestamp = null
        }
    }

    override fun cancel(time: Long) {
        executor.execute(DialogTask(this, 0, time))
    }

    override fun getToken(
        endTimeStampMicros: Long,
        session: String?,
    ): String? {
        val rateDetectionConfigs = rateDetectionConfigs
        startTimestamp?.takeIf { isEnabled() }?.let { startTimestamp ->
            val result = runCatching {
                // Example: a start of 1_000_000, an end of 1_500_000 and an allowed interval of
                // 300_000 give 500_000 > 300_000, so csr is 2. An elapsed time equal to the
                // interval gives 1.
                val csr = if ((endTimeStampMicros - startTimestamp) > rateDetectionConfigs.allowedIntervalBeforeRedirection) {
                    2
                } else {
                    1
                }
                val jsonObject = session?.let { JSONObject(it) } ?: JSONObject()
                jsonObject.put("csr", csr)
                jsonObject.toString()
            }
            result.exceptionOrNull()?.let { error ->
                SdkServiceFactory.buildMessage(
                    "Something Went Wrong While adding Custom Store Rate Mode in Rating Dialog Data",
                    error
                ).also { msg ->
                    DiagnosticsLogger.report(0, msg, error)
                    CoreLogger.logErrorWithThrowable("IBG-Core", msg, error)
                }
            }
            // A null session yields a new object holding only csr. JSON that fails to parse is
            // logged above, and the session is then returned unchanged.
            return result.getOrDefault(null) ?: session
        }

        return session
    }
}
