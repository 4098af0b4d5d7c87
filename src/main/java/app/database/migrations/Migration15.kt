/*
 * Creates the feature flag table and the per-session feature flag table in one runMigration block,
 * then names Migration14 as the next step.
 */
package app.database.migrations

import android.database.sqlite.SQLiteDatabase

/**
 * Database version 15 adds two tables:
 * * the feature flags table.
 * * the per-session feature flags table.
 *
 */
internal class Migration15 internal constructor(val database: SQLiteDatabase) : DatabaseMigrator() {
    private val nextMigration = lazy {
        Migration14(database)
    }

    override fun onMigrated() {

        runMigration {
            val db = database
            // ON CONFLICT IGNORE skips an insert whose features_flags_key is already stored, so a
            // second insert for key x leaves the first value of x in place instead of failing.
            db.execSQL(
                "CREATE TABLE IF NOT EXISTS features_flags ( " +
                        "features_flags_id INTEGER PRIMARY KEY  AUTOINCREMENT " +
                        ",features_flags_key TEXT NOT NULL" +
                        ",features_flags_value TEXT NULL" +
                        " , UNIQUE (features_flags_key) ON CONFLICT IGNORE" +
                        ");"
            )
            // UNIQUE on session_serial allows at most one flag array per session; the cascade
            // deletes that row with its session_table row only when SQLite foreign keys are
            // enabled on the connection.
            db.execSQL(
                "CREATE TABLE IF NOT EXISTS session_features_flags_table ( " +
                        "id INTEGER PRIMARY KEY  AUTOINCREMENT " +
                        ",session_serial INTEGER UNIQUE " +
                        ",features_flags_array TEXT" +
                        ", CONSTRAINT session_serial_foreign_key " +
                        "FOREIGN KEY (session_serial)" +
                        " REFERENCES session_table(session_serial)" +
                        " ON DELETE CASCADE" +
                        ");"
            )
        }
    }

    override fun getNextStep(): MigrationStep {
        return nextMigration.value
    }

    override fun getVersion() = 15

}
