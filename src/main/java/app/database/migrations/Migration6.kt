/*
 * Creates terminations_table inside runMigration and names Migration5 as the next step.
 */
package app.database.migrations

import android.database.sqlite.SQLiteDatabase

/**
 * Database version 6: adds the terminations table.
 */
internal class Migration6 internal constructor(val database: SQLiteDatabase) : DatabaseMigrator() {

    override fun onMigrated() {
        runMigration {
            // id is a plain INTEGER, not a key, so repeated ids are allowed; an insert that omits
            // uuid stores NULL, and an existing terminations_table is left unchanged.
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS terminations_table ( " +
                        "id INTEGER" +
                        ",temporary_server_token TEXT" +
                        ",termination_state TEXT" +
                        ",state TEXT" +
                        ",uuid TEXT DEFAULT NULL)"
            )
        }
    }

    override fun getNextStep(): MigrationStep {
        return nextMigration.value
    }

    private val nextMigration = lazy {
        Migration5(database)
    }

    override fun getVersion(): Int {
        return 6
    }

}
