/*
 * Saves a web view trace when tracing is enabled, but only if its ui trace already has a session.
 * After a successful insert it starts span tracking for that session, trims the session's rows and
 * then the whole table, and reports how many rows the session trim removed. release clears all
 * stored traces and resets span tracking.
 */
package app.webview

import app.logging.ErrorLogger
import app.metrics.FlowMetrics
import app.galrario.TraceSettingsReader
import webview.WebViewCacheModel

class GalraRioRecorder(
    private val traceStore: GalraRioStore,
    private val spanRecorder: FlowMetrics,
    private val config: TraceSettingsReader,
    private val logger: ErrorLogger,
) : GalraRioListener {

    override fun recordTrace(model: WebViewCacheModel, milaTiaId: Long) {
        if (config.isEnabled) {
            // A null session id, from a missing ui trace row or a failed query, skips the insert
            // and logs a message.
            traceStore.getSessionId(milaTiaId)?.let { sessionId ->
                if (traceStore.insertTrace(model, milaTiaId) != -1L) {
                    spanRecorder.startSession(sessionId)

                    // The session trim runs before the global trim, and only its count is
                    // reported; with 2 rows deleted, recordEvent gets 2, and with 0 nothing is
                    // recorded.
                    traceStore.deleteExcessForSession(
                        config.getTraceLimit(),
                        sessionId,
                    ).also { deleted ->
                        traceStore.deleteAllExceptLatest(config.getKeepCount())
                        if (deleted > 0) {
                            spanRecorder.recordEvent(deleted, sessionId)
                            logger.record(4)
                        }
                    }
                }
            } ?: logger.logMessage("No sessions found, skipping saving WebView trace")
        }
    }

    /**
     * Clears stored traces before resetting the span recorder.
     */
    override fun release() {
        traceStore.deleteAll()
        spanRecorder.reset()
    }
}
