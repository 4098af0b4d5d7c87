/*
 * Reads and deletes rows of the apm_compose_spans table through the database that storage opens,
 * and turns query cursors into spans with storage.mapper. Errors in either operation go to both
 * storage.logger and DiagnosticsLogger and are not thrown to the caller.
 */
package data.composespans

import app.diagnostics4.DiagnosticsLogger
import app.trace2.ComposeTraceConfig
import logging.ErrorLogger
import metrics.FlowMetrics
import persistence.SpanStorage

internal class ComposeSpanRepository(
    val storage: SpanStorage,
    val flusher: FlowMetrics,
    spanFlowConfig: ComposeTraceConfig,
    errorLogger: ErrorLogger
) : SpanSource {

    /**
     * Returns every row whose session_id equals sessionId. A failure while opening, querying or
     * mapping gives an empty list, so callers cannot tell an error apart from a session that has
     * no spans.
     */
    override fun findBySessionId(sessionId: String): List<ComposeSpan> {
        return runCatching {
            val db = storage.databaseManager.openDatabase()
            db.query(
                "apm_compose_spans",
                null,
                "session_id = ?",
                arrayOf(sessionId),
                null
            ).use { cursor ->
                storage.mapper.map(cursor)
            }
        }.onFailure { throwable ->
            storage.logger.logError("ComposeSpans Database error", throwable)
            DiagnosticsLogger.log(0, "ComposeSpans Database error", throwable)
        }.getOrNull() ?: emptyList()
    }

    override fun clear() {
        runCatching {
            val db = storage.databaseManager.openDatabase()
            db.delete("apm_compose_spans", null, null)
        }.onFailure { throwable ->
            storage.logger.logError("ComposeSpans Database error", throwable)
            DiagnosticsLogger.log(0, "ComposeSpans Database error", throwable)
        }
        // Runs after the delete whether or not the delete succeeded, because that failure was
        // already caught above.
        flusher.flush()
    }
}
