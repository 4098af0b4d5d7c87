/*
 * Creates the session_replay_metadata table inside runMigration and names Migration11 as the next,
 * lower step.
 */
package app.database.migrations

import android.database.sqlite.SQLiteDatabase

/**
 * Database version 12: adds the session replay metadata table.
 */
internal class Migration12 internal constructor(val database: SQLiteDatabase) : DatabaseMigrator() {
    private val nextMigration = lazy {
        Migration11(database)
    }

    override fun onMigrated() {
        runMigration {
            // IF NOT EXISTS leaves an existing table as it is, whatever its columns; no key or
            // UNIQUE constraint is declared, so suuid may repeat across rows.
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS session_replay_metadata ( " +
                        "suuid TEXT" +
                        ",start_time INTEGER" +
                        ",partial_id INTEGER" +
                        ",status TEXT" +
                        " )"
            )
        }
    }

    override fun getNextStep(): MigrationStep {
        return nextMigration.value
    }

    override fun getVersion() = 12

}
