/*
 * Runs diagnostics queries and deletes against one SQLite database by passing each operation, as a
 * function object, to a background executor. getInstance creates the single instance and its
 * helper, and ensureOpen must obtain the writable database before any operation can run.
 * runOperation checks under the instance lock that the database is open, then applies the
 * operation. A closed database or a thrown error becomes a logged warning and a null result.
 */
package app.diagnostics3

import android.database.sqlite.SQLiteDatabase
import app.welsaria.CoreLogger
import app.core.AppContextHolder
import app.diagnostics4.DiagnosticsLogger
import app.executor.BackgroundExecutor
import app.query.DbCursor
import app.query.toSelectionArgs

internal class DiagnosticsDatabase private constructor() {

    /**
     * Grouping, having, ordering and limit are left null. Returns null when the database is not
     * open or the query throws.
     */
    fun query(table: String, columns: Array<String?>? = null, selection: String? = null, selectionArgs: MutableList<String>? = null): DbCursor? = runOnExecutor(
        errorMessage = "DB query failed",
        function = QueryOperation(table, columns, selection, selectionArgs, null, null, null, null)
    ) as DbCursor?

    fun delete(table: String, whereClause: String? = null, whereArgs: MutableList<String>? = null): Int = runOnExecutor(
        errorMessage = "DB deletion failed",
        function = DeleteOperation(table, whereClause, whereArgs)
    ) as Int? ?: 0

    /**
     * Each operation runs as a task on the executor registered under this id, and its result comes
     * back through executeAndGet.
     */
    fun runOnExecutor(errorMessage: String, function: (SQLiteDatabase) -> Any?): Any? = BackgroundExecutor.getExecutor(executorId = "IBG-diagnostics-db-executor").executeAndGet {
        runOperation(errorMessage, function)
    }

    fun runOperation(errorMessage: String, function: (SQLiteDatabase) -> Any?): Any? = runCatching {
        var success = false
        synchronized(this@DiagnosticsDatabase) {
            val currentDb = database
            success = currentDb != null && currentDb.isOpen
        }
        if (success) {
            database?.let { function(it) }
        } else {
            // When the database is null or closed, logDbWarning logs that state as an error
            // instead of errorMessage.
            logDbWarning(errorMessage)
            null
        }
    }.onFailure {
        // A thrown error is reported with its full stack trace and then logged as a warning, and
        // getOrNull returns null.
        DiagnosticsLogger.reportError(0, "$errorMessage: ${it.message}${it.stackTraceToString()}", it)
        logDbWarning(message = "$errorMessage due to: ${it.message}")
    }.getOrNull()

    @Synchronized
    fun logDbWarning(message: String) {
        database.let {
            if (it == null) {
                CoreLogger.logError("IBG-Core", "Attempted to do operation on an uninitialized database. Falling back silently")
                return@let
            }
            if (!it.isOpen) {
                CoreLogger.logError("IBG-Core", "Attempted to do operation on a closed database. Falling back silently")
                return@let
            }
            CoreLogger.logWarning("IBG-Core", message)
        }
    }

    private var database: SQLiteDatabase? = null

    /**
     * Returns the row count from SQLiteDatabase.delete; delete() turns a null result into 0.
     */
    class DeleteOperation(val table: String, val whereClause: String?, val whereArgs: MutableList<String>?) : (Any?) -> Any? {
        override fun invoke(context: Any?): Any? {
            val db = context as SQLiteDatabase
            val pair = whereArgs.toSelectionArgs()
            return db.delete(table, whereClause, pair)
        }
    }

    @Synchronized
    fun ensureOpen() {
        val db = database
        if (db == null || !db.isOpen) {
            // Opens through the helper on first use, or again after the connection was closed; an
            // open database is kept.
            database = helper?.writableDatabase
        }
    }

    companion object {
        private var instance: DiagnosticsDatabase? = null
        private var helper: DiagnosticsDbHelper? = null

        @Synchronized
        fun getInstance(): DiagnosticsDatabase {
            // Throws IllegalStateException when there is no instance yet and the application
            // context is null; otherwise creates the instance once, at database version 3.
            return instance ?: run {
                val ctx = AppContextHolder.getApplicationContext()
                if (ctx != null) {
                    val dbHelper = DiagnosticsDbHelper(ctx, "ibg_diagnostics.db", null, 3)
                    synchronized(DiagnosticsDatabase.Companion) {
                        if (instance == null) {
                            val obj = DiagnosticsDatabase()
                            instance = obj
                            helper = dbHelper
                        }
                    }
                    instance
                } else {
                    null
                }
            } ?: throw IllegalStateException(
                "IBG-Core is not initialized, call init(..) method first."
            )
        }
    }
}
