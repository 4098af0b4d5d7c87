/*
 * Stores web view trace rows in apm_web_view_trace, linked to apm_ui_traces through ui_trace_id.
 * Each operation runs inside runCatching; a failure goes to reportError and the method returns a
 * fallback instead of throwing: null for lookups, -1 for inserts and 0 for deletes.
 * GalraRioRecorder drives these calls to save a trace and then trim the table.
 */
package app.webview

import app.cursor.CursorMapper
import app.database.DatabaseManager
import app.diagnostics4.DiagnosticsLogger
import app.logging.ErrorLogger
import app.mapper.ContentValuesMapper
import app.mapping.ModelMapper
import app.util2.Preconditions
import webview.WebViewCacheModel

internal class GalraRioDao(
    private val database: DatabaseManager,
    private val logger: ErrorLogger
) : GalraRioStore {
    /**
     * Turns a model and ui trace id pair into the values for one inserted row.
     */
    private val valueMapper: ContentValuesMapper = ModelMapper(6)
    /**
     * Turns a result cursor into the list of cached web view models.
     */
    private val lookup: CursorMapper = Preconditions(12)

    /**
     * Returns null when no ui trace row matches, when the column is missing, or when the query
     * fails.
     */
    override fun getSessionId(milaTiaId: Long): String? {
        val connection = database.connection()
        return runCatching {
            connection.query(
                "apm_ui_traces",
                arrayOf("session_id"),
                "id = ?",
                arrayOf(milaTiaId.toString()),
                null
            )?.use { cursor ->
                if (cursor.moveToFirst()) {
                    // getColumnIndex returns -1 for an unknown column, so takeIf stops getString
                    // from getting a bad index.
                    cursor.getColumnIndex("session_id").takeIf { it >= 0 }?.let { index ->
                        cursor.getString(index)
                    }
                } else {
                    null
                }
            }
        }.onFailure { reportError(it) }.getOrNull()
    }

    /**
     * Reads every column of the web view rows for this ui trace; returns null only when the query
     * or mapping fails.
     */
    override fun getByMilaTiaId(milaTiaId: Long): List<WebViewCacheModel>? {
        val connection = database.connection()
        return runCatching {
            connection.query(
                "apm_web_view_trace",
                null,
                "ui_trace_id = ?",
                arrayOf(milaTiaId.toString()),
                null
            ).use { cursor ->
                lookup.map(cursor)
            }
        }.onFailure { reportError(it) }.getOrNull()
    }

    /**
     * Returns -1 when the insert throws; GalraRioRecorder treats -1 as not saved.
     */
    override fun insertTrace(webViewModel: WebViewCacheModel, milaTiaId: Long): Long {
        val connection = database.connection()
        return runCatching {
            connection.insert(
                "apm_web_view_trace",
                valueMapper.map(webViewModel to milaTiaId)
            )
        }.onFailure { reportError(it) }.getOrNull() ?: -1L
    }

    /**
     * Removes every web view trace row; a failure is only reported, never raised.
     */
    override fun deleteAll() {
        val connection = database.connection()
        runCatching {
            connection.delete(
                "apm_web_view_trace",
                null,
                null
            )
        }.onFailure { reportError(it) }
    }

    /**
     * Keeps the keepCount rows with the highest ids across the whole table; with ids 1 to 10 and
     * keepCount 3, ids 10, 9 and 8 remain and 7 is returned.
     */
    override fun deleteAllExceptLatest(keepCount: Int): Int {
        // Opened outside runCatching, so errors here are not swallowed
        database.connection()
        return runCatching {
            database.connection().delete(
                "apm_web_view_trace",
                "id NOT IN (SELECT id FROM apm_web_view_trace ORDER BY id DESC " +
                        " LIMIT ?)",
                arrayOf(keepCount.toString())
            )
        }.onFailure { reportError(it) }.getOrNull() ?: 0
    }

    /**
     * Trims only rows whose ui trace belongs to sessionId, keeping the newest keepCount of them;
     * rows from other sessions are untouched.
     */
    override fun deleteExcessForSession(keepCount: Int, sessionId: String): Int {
        // Opened outside runCatching, so errors here are not swallowed
        database.connection()
        return runCatching {
            // sessionId is bound twice because both subqueries filter on it, and the argument
            // order follows the placeholders.
            database.connection().delete(
                "apm_web_view_trace",
                "ui_trace_id IN (SELECT id FROM apm_ui_traces WHERE session_id = ? ) AND " +
                        "id NOT IN (SELECT apm_web_view_trace.id FROM apm_web_view_trace INNER JOIN apm_ui_traces ON apm_web_view_trace.ui_trace_id = apm_ui_traces.id WHERE apm_ui_traces.session_id = ? " +
                        "ORDER BY apm_web_view_trace.id DESC  LIMIT ?)",
                arrayOf(sessionId, sessionId, keepCount.toString())
            )
        }.onFailure { reportError(it) }.getOrNull() ?: 0
    }

    /**
     * Sends the same message and throwable to both the error logger and diagnostics.
     */
    fun reportError(e: Throwable) {
        logger.logError("APM WebViewTraces Database error", e)
        DiagnosticsLogger.report(0, "APM WebViewTraces Database error", e)
    }
}
