/*
 * Adds the sr_enabled column to session_table inside runMigration, then names Migration12 as the
 * next step.
 */
package app.database.migrations

import android.database.sqlite.SQLiteDatabase

/**
 * Database version 13 makes 1 change in the session table:
 * * added the sr_enabled column.
 *
 */
internal class Migration13 internal constructor(val database: SQLiteDatabase) : DatabaseMigrator() {

    private val nextMigration = lazy {
        Migration12(database)
    }

    override fun onMigrated() {
        runMigration {
            // DEFAULT 1 means every row already in session_table reads sr_enabled as 1 once this
            // runs, as does any later insert that omits it.
            database.execSQL(
                "ALTER TABLE session_table" +
                        " ADD COLUMN sr_enabled" +
                        "  INTEGER DEFAULT 1"
            )
        }
    }

    override fun getNextStep(): MigrationStep {
        return nextMigration.value
    }

    override fun getVersion() = 13

}
