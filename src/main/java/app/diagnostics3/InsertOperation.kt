/*
 * Inserts a row built from the ContentValues of RequestParams into one of two diagnostics tables,
 * chosen by mode, when called with an SQLiteDatabase.
 */
package app.diagnostics3

import android.database.sqlite.SQLiteDatabase
import app.query.RequestParams

// Mode 0 inserts a custom trace row; mode 1 stores a non-fatal row, replacing it on conflict.
class InsertOperation(private val valuesProvider: RequestParams, private val mode: Int) : (Any?) -> Any? {

    private val table: String = when (mode) {
        1 -> "non_fatal"
        else -> "diagnostics_custom_traces"
    }
    private val nullColumnHack: String? = null

    override fun invoke(context: Any?): Any? = when (mode) {
        0 -> {
            val db = context as SQLiteDatabase
            val values = valuesProvider.toContentValues()
            db.insert(table, nullColumnHack, values)
        }
        else -> {
            val db2 = context as SQLiteDatabase
            val values2 = valuesProvider.toContentValues()
            // Conflict code 5 is SQLiteDatabase.CONFLICT_REPLACE; any mode other than 0 or 1 also
            // reaches this branch, writing into diagnostics_custom_traces.
            db2.insertWithOnConflict(table, nullColumnHack, values2, 5)
        }
    }
}
