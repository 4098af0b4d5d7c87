/*
 * Adds two columns to bugs_table in one runMigration block and names Migration16 as the next step.
 */
package app.database.migrations

import android.database.sqlite.SQLiteDatabase

/**
 * Database version 17 makes 1 change in the bugs table
 * *   added column initial_frustrating_experience_id
 * *   added column backend_frustrating_experience_id
 */
internal class Migration17(val database: SQLiteDatabase) : DatabaseMigrator() {
    /**
     * Built on the first getNextStep call; every later call returns the same Migration16.
     */
    private val nextMigration = lazy {
        Migration16(database)
    }

    override fun onMigrated() {
        runMigration {
            val db = this.database
            // Existing bug rows get 0 here, an integer, while the backend id added next is TEXT
            // and starts as NULL.
            db.execSQL(
                "ALTER TABLE bugs_table" +
                        " ADD COLUMN initial_frustrating_experience_id" +
                        " INTEGER DEFAULT 0"
            )
            db.execSQL(
                "ALTER TABLE bugs_table" +
                        " ADD COLUMN backend_frustrating_experience_id" +
                        " TEXT DEFAULT NULL"
            )
        }
    }

    override fun getNextStep(): MigrationStep {
        return nextMigration.value
    }

    override fun getVersion() = 17

}
