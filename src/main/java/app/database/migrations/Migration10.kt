package app.database.migrations

import android.database.sqlite.SQLiteDatabase

/**
 * Database version 10: adds the rating dialog detection column to the session table.
 */
internal class Migration10 internal constructor(val database: SQLiteDatabase) : DatabaseMigrator() {

    override fun onMigrated() {
        // SQLite has no IF NOT EXISTS for ADD COLUMN, so this fails if the column is already
        // there.
        database.execSQL("ALTER TABLE session_table ADD COLUMN rating_dialog_detection  TEXT DEFAULT NULL")
    }

    override fun getNextStep(): MigrationStep {
        return nextMigration.value
    }

    /**
     * Version 10 hands over to MapNodeTable, not to a numbered step.
     */
    private val nextMigration = lazy {
        MapNodeTable(database)
    }

    override fun getVersion() = 10

}
