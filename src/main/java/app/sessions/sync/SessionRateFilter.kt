/*
 * Parses every stored session as JSON and checks each for rate detection data. The result is
 * all-or-nothing rather than a per-id filter, and any exception is logged and replaced by an empty
 * list.
 */
package app.sessions.sync

import app.diagnostics4.DiagnosticsLogger
import app.logging.logErrorWithThrowable
import app.reporting.SdkServiceFactory
import app.session3.SessionRepository
import org.json.JSONObject

class SessionRateFilter : SessionFilter {
    // Keeps the given ids only when at least one stored session carries rate detection data.
    override fun filterSessionsWithRateDetection(sessionIds: List<String>): List<String> {
        return Result.runCatching {
            val sessionsJson = SessionRepository.allSessionsJson.takeIf { it.isNotEmpty() }

            val failedSessionsWithRateDetection = sessionsJson
                ?.map(::JSONObject)
                ?.map {
                    // A session qualifies with a dmus key or a csr equal to 1; a missing csr
                    // counts as 0.
                    it.has("dmus") ||
                            it.optInt("csr", 0) == 1
                }
                ?.any { it }
                ?: false

            if (failedSessionsWithRateDetection) sessionIds else emptyList()
        }.onFailure {
            val reportedThrowable = SdkServiceFactory.buildMessageWith(
                "Something went wrong while filtering sessions with rate detection data",
                it
            )
            // Malformed JSON also ends here; the error goes to diagnostics and the core log before
            // being swallowed.
            DiagnosticsLogger.log(0, reportedThrowable, it)
            logErrorWithThrowable("IBG-Core", reportedThrowable, it)
        }.getOrElse { emptyList() }
    }
}
