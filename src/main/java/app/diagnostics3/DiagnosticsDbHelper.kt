/*
 * Opens the diagnostics SQLite file for DiagnosticsDatabase, turning on foreign keys for each
 * configured connection, creating tables through AnnouncementStore and handling version changes.
 */
package app.diagnostics3

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import announcement.db.AnnouncementStore
import app.diagnostics4.DiagnosticsLogger
import app.migration.DiagnosticsMigrator

internal class DiagnosticsDbHelper(
    context: Context?,
    name: String?,
    factory: SQLiteDatabase.CursorFactory?,
    version: Int
) : SQLiteOpenHelper(context, name, factory, version) {

    override fun onConfigure(db: SQLiteDatabase?) {
        super.onConfigure(db)
        db?.setForeignKeyConstraintsEnabled(true)
    }

    override fun onCreate(db: SQLiteDatabase?) = AnnouncementStore.createTables(db)

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        if (db == null) return
        // If migrating from oldVersion fails, the code falls back to AnnouncementStore's
        // destructive migration and then reports the error, so the upgrade does not throw.
        runCatching { DiagnosticsMigrator(db).migrate(oldVersion) }.onFailure { error ->
            AnnouncementStore.runDestructiveMigration(db)
            DiagnosticsLogger.reportError(0, "Couldn't run migration on DB version $oldVersion", error)
        }
    }

    /**
     * Every downgrade goes straight to the destructive migration.
     */
    override fun onDowngrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        AnnouncementStore.runDestructiveMigration(db)
    }

    override fun onOpen(db: SQLiteDatabase) {
        super.onOpen(db)
    }
}
