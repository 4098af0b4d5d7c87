/*
 * Resolves a cursor column index by name and throws if the column cannot be found. It tries the
 * plain name first, then the backtick-quoted name, and on API 25 and below a suffix match against
 * table-qualified names. If every attempt fails, it throws an IllegalArgumentException that lists
 * the available columns.
 */
package app.database.cursor

import android.database.Cursor
import android.os.Build

object CursorUtils {
    @JvmStatic
    fun getColumnIndexOrThrow(cursor: Cursor, name: String): Int {
        var columnIndex = cursor.getColumnIndex(name)
        if (columnIndex < 0) {
            // For example, a name "id" also matches a column that the cursor reports as "`id`".
            columnIndex = cursor.getColumnIndex("`$name`")
            if (columnIndex < 0) {
                columnIndex = -1
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1 && name.isNotEmpty()) {
                    // Older versions may report columns qualified with the table name
                    val columnNames = cursor.columnNames
                    val fullName = ".$name"
                    val fullNameBackquoted = "." + name + "`"
                    for ((i, item) in columnNames.withIndex()) {
                        // The length check requires a prefix of at least one character plus the
                        // dot. For "id", the column "t.id" matches through ".id", and "`t.id`"
                        // matches the backquoted form because it starts with a backtick and ends
                        // with ".id`".
                        if (item.length >= name.length + 2 && (item.endsWith(fullName) || item.get(
                                0
                            ) == '`' && item.endsWith(fullNameBackquoted))
                        ) {
                            columnIndex = i
                            break
                        }
                    }
                }
            }
        }
        if (columnIndex >= 0) {
            return columnIndex
        } else {
            // Reading the column names is guarded, so a cursor that fails here still produces the
            // IllegalArgumentException, with "unknown" in the message.
            val availableColumns = try {
                cursor.columnNames.joinToString()
            } catch (unused: Exception) {
                "unknown"
            }
            throw IllegalArgumentException("column '$name' does not exist. Available columns: $availableColumns")
        }
    }
}
