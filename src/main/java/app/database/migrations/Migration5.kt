/*
 * Rebuilds non_fatal with a priority column: occurrences are deleted, the old table is dropped and
 * a new one created, all in one runMigration block, then Migration4 is the next step.
 */
package app.database.migrations

import android.database.sqlite.SQLiteDatabase

/**
 * Database version 5: clears the non-fatal occurrences and recreates the
 * non-fatal table with a priority column.
 */
internal class Migration5 internal constructor(val database: SQLiteDatabase) : DatabaseMigrator() {


    override fun onMigrated() {

        runMigration {
            val db = database
            // the old non-fatal data is discarded, not copied
            db.execSQL("DELETE FROM non_fatal_occurrence")
            // Occurrences are cleared before the drop, so no occurrence row outlives the non-fatal
            // rows removed here.
            db.execSQL("DROP TABLE IF EXISTS non_fatal")
            // Every column but priority matches a plain create; a row inserted without a priority
            // gets 0.
            db.execSQL(
                "CREATE TABLE IF NOT EXISTS non_fatal ( " +
                        "id INTEGER PRIMARY KEY AUTOINCREMENT" +
                        ",exception_type TEXT" +
                        ",declaring_class TEXT" +
                        ",file_name TEXT" +
                        ",method_name TEXT" +
                        ",message TEXT" +
                        ",stackTrace TEXT" +
                        ",line_number INTEGER" +
                        ",priority INTEGER DEFAULT 0)"
            )
        }

    }

    override fun getNextStep(): MigrationStep {
        return nextMigration.value
    }

    private val nextMigration = lazy {
        Migration4(database)
    }

    override fun getVersion(): Int {
        return 5
    }
}
