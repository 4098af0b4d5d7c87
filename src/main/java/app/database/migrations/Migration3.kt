/*
 * Creates bugs_table inside runMigration and names Migration2 as the next step in the chain.
 */
package app.database.migrations

import android.database.sqlite.SQLiteDatabase

/**
 * Database version 3: creates the bugs table.
 */
internal class Migration3 internal constructor(val database: SQLiteDatabase) : DatabaseMigrator() {

    override fun onMigrated() {
        runMigration {
            // id is the TEXT primary key, so inserting a second row with an existing id fails; IF
            // NOT EXISTS leaves an existing bugs_table untouched.
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS bugs_table ( " +
                        "id TEXT PRIMARY KEY,temporary_server_token TEXT,type TEXT,message TEXT,state TEXT,bug_state TEXT,view_hierarchy TEXT,categories_list TEXT )"
            )
        }
    }

    override fun getNextStep(): MigrationStep {
        return nextMigration.value
    }

    private val nextMigration = lazy {
        Migration2(database)
    }

    override fun getVersion() = 3

}
