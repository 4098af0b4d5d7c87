/*
 * Runs one SQLiteDatabase.query with all eight query parts when called on a database, turning the
 * argument list through toSelectionArgs and wrapping the cursor in DbCursor.
 */
package app.diagnostics3

import android.database.sqlite.SQLiteDatabase
import app.query.DbCursor
import app.query.toSelectionArgs

internal class QueryOperation(
    val table: String,
    val columns: Array<String?>?,
    val selection: String?,
    val selectionArgs: MutableList<String>?,
    val groupBy: String?,
    val having: String?,
    val orderBy: String?,
    val limit: String?
) : (Any?) -> Any? {
    override fun invoke(context: Any?): Any? {
        val db = context as SQLiteDatabase
        val args = selectionArgs.toSelectionArgs()
        val cursor = db.query(table, columns, selection, args, groupBy, having, orderBy, limit)
        return DbCursor(cursor)
    }
}
