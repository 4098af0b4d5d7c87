/*
 * Adds the actionable_consent column to bugs_table inside runMigration and names Migration15 as
 * its next step.
 */
package app.database.migrations

import android.database.sqlite.SQLiteDatabase

/**
 * Database version 16 makes 1 change in the bugs table:
 * * added the actionable_consent column.
 *
 */
internal class Migration16(val database: SQLiteDatabase) : DatabaseMigrator() {
    private val nextMigration = lazy {
        Migration15(database)
    }

    override fun onMigrated() {
        runMigration {
            // Existing rows and later inserts that omit the column hold NULL; ADD COLUMN fails if
            // actionable_consent is already present.
            database.execSQL(
                "ALTER TABLE bugs_table" +
                        " ADD COLUMN actionable_consent" +
                        " TEXT DEFAULT NULL"
            )
        }
    }

    override fun getNextStep(): MigrationStep {
        return nextMigration.value
    }

    override fun getVersion() = 16

}
