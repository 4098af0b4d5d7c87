/*
 * Adds the connection_error column to bugs_table inside runMigration and names Migration13 as its
 * next step.
 */
package app.database.migrations

import android.database.sqlite.SQLiteDatabase

/**
 * Database version 14 makes 1 change in the bugs table:
 * * added the connection_error column.
 *
 */
internal class Migration14 internal constructor(val database: SQLiteDatabase) : DatabaseMigrator() {
    private val nextMigration = lazy {
        Migration13(database)
    }

    override fun onMigrated() {
        runMigration {
            // Rows already in bugs_table, and later inserts that leave the column out, hold NULL;
            // the statement fails if connection_error already exists.
            database.execSQL(
                "ALTER TABLE bugs_table" +
                        " ADD COLUMN connection_error" +
                        " TEXT DEFAULT NULL"
            )
        }
    }

    override fun getNextStep(): MigrationStep {
        return nextMigration.value
    }

    override fun getVersion() = 14

}
