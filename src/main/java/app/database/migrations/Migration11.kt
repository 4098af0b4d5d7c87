/*
 * Adds three columns to session_table inside runMigration and names Migration10 as its next step,
 * so the chain steps down from version 11 to version 10.
 */
package app.database.migrations

import android.database.sqlite.SQLiteDatabase

/**
 * Database version 11 adds three columns to the session table:
 * * session_random_id
 * * locale
 * * screen_size
 */
internal class Migration11 internal constructor(val database: SQLiteDatabase) : DatabaseMigrator() {

    override fun onMigrated() {
        runMigration {
            val db = database
            // Rows already in session_table read -1 for session_random_id rather than NULL, and
            // SQLite rejects ADD COLUMN if the column already exists.
            db.execSQL(
                "Alter Table session_table ADD COLUMN " +
                        " session_random_id  INTEGER DEFAULT -1 "
            )


            db.execSQL(
                "ALTER TABLE session_table" +
                        " ADD COLUMN  locale  TEXT DEFAULT NULL "
            )

            db.execSQL(
                "ALTER TABLE session_table" +
                        " ADD COLUMN  screen_size  TEXT DEFAULT NULL "
            )
        }
    }

    override fun getNextStep(): MigrationStep {
        return nextMigration.value
    }

    /**
     * Lazy, so Migration10 is built on the first getNextStep call and the same instance is
     * returned on every later call.
     */
    private val nextMigration = lazy {
        Migration10(database)
    }

    override fun getVersion(): Int {
        return 11
    }
}
