/*
 * Opens the app's SQLite database: foreign keys are switched on for each connection, onCreate
 * builds the bug, hang, termination, session and feature-flag tables, and onUpgrade hands the old
 * version to Migration17. A failed upgrade, or any downgrade, falls back to SessionDataHelper's
 * destructive migration rather than letting the error escape the open.
 */
package app.query

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import app.database.migrations.Migration17
import app.diagnostics4.DiagnosticsLogger
import com.symezo.frontlinemobile.util.SessionDataHelper

class DatabaseHelper(
    context: Context?,
    name: String?,
    factory: SQLiteDatabase.CursorFactory?,
    version: Int
) : SQLiteOpenHelper(
    context,
    name,
    factory,
    version
) {
    /**
     * SQLite leaves foreign keys off per connection and this runs on every open, so without it the
     * ON DELETE CASCADE clauses below would never fire.
     */
    override fun onConfigure(db: SQLiteDatabase) {
        super.onConfigure(db)
        db.setForeignKeyConstraintsEnabled(true)
    }

    /**
     * Runs only when the database is first created; IF NOT EXISTS keeps each statement harmless if
     * a table is already present.
     */
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS bugs_table ( id TEXT PRIMARY KEY,temporary_server_token TEXT,type TEXT,message TEXT,state TEXT,bug_state TEXT,view_hierarchy TEXT,categories_list TEXT,connection_error TEXT DEFAULT NULL,actionable_consent TEXT DEFAULT NULL,initial_frustrating_experience_id INTEGER,backend_frustrating_experience_id TEXT DEFAULT NULL )")
        db.execSQL("CREATE TABLE IF NOT EXISTS fatal_hangs_table ( id TEXT,temporary_server_token TEXT,message TEXT,fatal_hang_state TEXT,state TEXT,main_thread_details TEXT,threads_details TEXT,last_activity TEXT,uuid TEXT DEFAULT NULL)")
        db.execSQL("CREATE TABLE IF NOT EXISTS terminations_table ( id INTEGER,temporary_server_token TEXT,termination_state TEXT,state TEXT,uuid TEXT DEFAULT NULL)")

        // Sessions
        db.execSQL("CREATE TABLE IF NOT EXISTS session_table ( session_serial INTEGER PRIMARY KEY AUTOINCREMENT,session_id TEXT,foreground_start_time INTEGER,background_start_time INTEGER,nano_start_time INTEGER,duration INTEGER,user_attributes TEXT,user_events TEXT,user_email TEXT,uuid TEXT,user_name TEXT,os TEXT,app_token TEXT,device TEXT,sdk_version TEXT,app_version TEXT,users_page_enabled INTEGER,v2_session_sent INTEGER,sync_status TEXT,production_usage TEXT,session_random_id INTEGER,locale TEXT,screen_size TEXT,stitching_state TEXT,rating_dialog_detection TEXT,sr_enabled INTEGER DEFAULT  0 )")
        // UNIQUE session_serial allows at most one experiment row per session, and the cascade
        // removes it with its session.
        db.execSQL("CREATE TABLE IF NOT EXISTS session_experiment_table ( id INTEGER PRIMARY KEY AUTOINCREMENT,experiment_array TEXT,session_serial INTEGER UNIQUE ,experiments_dropped_count INTEGER, CONSTRAINT session_serial_foreign_key FOREIGN KEY (session_serial) REFERENCES session_table(session_serial) ON DELETE CASCADE )")
        // Unlike the experiment and flag tables, incident and replay rows have no foreign key, so
        // deleting a session leaves them in place.
        db.execSQL("CREATE TABLE IF NOT EXISTS session_incident ( id INTEGER,session_id TEXT,incident_id TEXT,incident_type TEXT,validation_status INTEGER DEFAULT 0 )")
        db.execSQL("CREATE TABLE IF NOT EXISTS session_replay_metadata ( suuid TEXT,start_time INTEGER,partial_id INTEGER,status TEXT )")

        // Feature flags

        db.execSQL("CREATE TABLE IF NOT EXISTS features_flags ( features_flags_id INTEGER PRIMARY KEY  AUTOINCREMENT ,features_flags_key TEXT NOT NULL,features_flags_value TEXT NULL , UNIQUE (features_flags_key) ON CONFLICT IGNORE);")

        // Same shape as session_experiment_table: one row per session, removed by cascade when the
        // session is deleted.
        db.execSQL("CREATE TABLE IF NOT EXISTS session_features_flags_table ( id INTEGER PRIMARY KEY  AUTOINCREMENT ,session_serial INTEGER UNIQUE ,features_flags_array TEXT, CONSTRAINT session_serial_foreign_key FOREIGN KEY (session_serial) REFERENCES session_table(session_serial) ON DELETE CASCADE);")
    }

    /**
     * Any downgrade, whatever the versions, skips migration and goes straight to the destructive
     * path.
     */
    override fun onDowngrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        SessionDataHelper(db).runDestructiveMigration()
    }

    /**
     * Adds nothing to the default; foreign keys were already set in onConfigure.
     */
    override fun onOpen(db: SQLiteDatabase) {
        super.onOpen(db)
    }

    /**
     * The database is nullable here, and a null one skips migration with no error.
     */
    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        if (db != null) {
            try {
                // Only oldVersion is passed, so Migration17 decides its steps from the starting
                // version alone.
                Migration17(db).migrate(oldVersion)
            } catch (ex: Exception) {
                // in case of failed migration; destructive migration
                SessionDataHelper(db).runDestructiveMigration()
                // Runs only after the fallback has finished; if the destructive migration throws,
                // nothing is logged and that exception propagates.
                DiagnosticsLogger.log(
                    0,
                    "Couldn't run migration on DB version $oldVersion",
                    ex
                )
            }
        }
    }
}
