/*
 * Creates fatal_hangs_table inside runMigration and names Migration3 as the next step.
 */
package app.database.migrations

import android.database.sqlite.SQLiteDatabase

/**
 * Database version 4: creates the fatal hangs table.
 */
internal class Migration4 internal constructor(val database: SQLiteDatabase) : DatabaseMigrator() {


    override fun onMigrated() {
        runMigration {
            // IF NOT EXISTS leaves an earlier fatal_hangs_table as it is, so columns it lacks are
            // not added here; id has no key constraint, and uuid is NULL when an insert omits it.
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS fatal_hangs_table (" +
                        " id TEXT" +
                        ",temporary_server_token TEXT" +
                        ",message TEXT" +
                        ",fatal_hang_state TEXT" +
                        ",state TEXT" +
                        ",main_thread_details TEXT" +
                        ",threads_details TEXT" +
                        ",last_activity TEXT" +
                        ",uuid TEXT DEFAULT NULL)"
            )
        }
    }

    override fun getNextStep(): MigrationStep {
        return nextMigration.value
    }

    /**
     * Lazy, so Migration3 is only built when getNextStep is first called.
     */
    private val nextMigration = lazy {
        Migration3(database)
    }

    override fun getVersion(): Int {
        return 4
    }
}
