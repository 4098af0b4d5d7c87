/*
 * Supplies the concrete Room database for job_table and accepted_jobs_table at schema version 1.
 * createOpenHelper wraps a RoomOpenHelper delegate in the SQLite open helper taken from the
 * configuration. That delegate creates, drops and validates both tables and passes lifecycle
 * events on to registered callbacks. The table definitions in createAllTables, onValidateSchema,
 * clearAllTables and createInvalidationTracker must stay in step, or onValidateSchema reports a
 * mismatch. clearAllTables has to run off the main thread.
 */
package com.symezo.common.model.jobulator

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

@Suppress("unused")
class JobulatorDatabase_Impl : JobulatorDatabase() {

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // The delegate is built with version 1. The first of the two trailing strings is the same
        // identity hash that createAllTables writes into room_master_table.
        val openCallback =
            RoomOpenHelper(config, object : RoomOpenHelper.Delegate(1) {
                override fun createAllTables(db: SupportSQLiteDatabase) {
                    // jobId is a caller-supplied primary key with no autoincrement, and
                    // schoolPhone is the only nullable column in either table. IF NOT EXISTS lets
                    // a repeated call leave existing tables and rows untouched.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `job_table` (`jobId` INTEGER NOT NULL, `districtId` INTEGER NOT NULL, `districtName` TEXT NOT NULL, `schoolName` TEXT NOT NULL, `startDate` INTEGER NOT NULL, `empLastName` TEXT NOT NULL, `empFirstName` TEXT NOT NULL, `empTitle` TEXT NOT NULL, `lastUpdate` TEXT NOT NULL, `numShifts` INTEGER NOT NULL, `shiftType` TEXT NOT NULL, `hasNotes` INTEGER NOT NULL, `schoolPhone` TEXT, PRIMARY KEY(`jobId`))")
                    db.execSQL("CREATE TABLE IF NOT EXISTS `accepted_jobs_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` INTEGER NOT NULL, `confirmationNumber` INTEGER NOT NULL, `startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `type` TEXT NOT NULL, `shiftId` INTEGER NOT NULL, `shiftDescription` TEXT NOT NULL, `timestamp` INTEGER NOT NULL)")
                    db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                    // INSERT OR REPLACE on a fixed row key keeps room_master_table at a single
                    // row. Writing again overwrites that row instead of adding another.
                    db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd0502564cbf079bde53a2572d3123682')")
                }

                // Drops only the two entity tables, leaving room_master_table in place. It then
                // tells each callback about the destructive migration. When mCallbacks is null,
                // the notification loop is skipped.
                override fun dropAllTables(db: SupportSQLiteDatabase) {
                    db.execSQL("DROP TABLE IF EXISTS `job_table`")
                    db.execSQL("DROP TABLE IF EXISTS `accepted_jobs_table`")
                    val callbacks = mCallbacks
                    if (callbacks != null) {
                        for (i in callbacks.indices) {
                            callbacks[i].onDestructiveMigration(db)
                        }
                    }
                }

                // Creates no tables itself; it only forwards the event to each registered
                // callback, if any.
                override fun onCreate(db: SupportSQLiteDatabase) {
                    val callbacks = mCallbacks
                    if (callbacks != null) {
                        for (i in callbacks.indices) {
                            callbacks[i].onCreate(db)
                        }
                    }
                }

                // The handle is stored and the invalidation tracker initialised before user
                // callbacks run. A callback therefore sees a database that is already fully set
                // up.
                override fun onOpen(db: SupportSQLiteDatabase) {
                    mDatabase = db
                    internalInitInvalidationTracker(db)
                    val callbacks = mCallbacks
                    if (callbacks != null) {
                        for (i in callbacks.indices) {
                            callbacks[i].onOpen(db)
                        }
                    }
                }

                override fun onPreMigrate(db: SupportSQLiteDatabase) {
                    // Clears FTS sync triggers before any migration steps touch the schema.
                    dropFtsSyncTriggers(db)
                }

                // Builds the expected TableInfo for each table and compares it with TableInfo.read
                // from the live database. It returns at the first mismatch, so job_table is
                // reported even when both tables differ. A valid result comes only when both
                // tables match.
                override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                    val _columnsJob = hashMapOf<String, TableInfo.Column>()
                    // The Column arguments start with name, SQL type, not-null flag and
                    // primary-key position. jobId sits at position 1 and every other column in
                    // this table at 0.
                    _columnsJob.put(
                        "jobId",
                        TableInfo.Column("jobId", "INTEGER", true, 1, null, 1)
                    )
                    _columnsJob.put(
                        "districtId",
                        TableInfo.Column("districtId", "INTEGER", true, 0, null, 1)
                    )
                    _columnsJob.put(
                        "districtName",
                        TableInfo.Column("districtName", "TEXT", true, 0, null, 1)
                    )
                    _columnsJob.put(
                        "schoolName",
                        TableInfo.Column("schoolName", "TEXT", true, 0, null, 1)
                    )
                    _columnsJob.put(
                        "startDate",
                        TableInfo.Column("startDate", "INTEGER", true, 0, null, 1)
                    )
                    _columnsJob.put(
                        "empLastName",
                        TableInfo.Column("empLastName", "TEXT", true, 0, null, 1)
                    )
                    _columnsJob.put(
                        "empFirstName",
                        TableInfo.Column("empFirstName", "TEXT", true, 0, null, 1)
                    )
                    _columnsJob.put(
                        "empTitle",
                        TableInfo.Column("empTitle", "TEXT", true, 0, null, 1)
                    )
                    _columnsJob.put(
                        "lastUpdate",
                        TableInfo.Column("lastUpdate", "TEXT", true, 0, null, 1)
                    )
                    _columnsJob.put(
                        "numShifts",
                        TableInfo.Column("numShifts", "INTEGER", true, 0, null, 1)
                    )
                    _columnsJob.put(
                        "shiftType",
                        TableInfo.Column("shiftType", "TEXT", true, 0, null, 1)
                    )
                    _columnsJob.put(
                        "hasNotes", TableInfo.Column(
                            "hasNotes",
                            "INTEGER",
                            true,
                            0,
                            null,
                            1
                        )
                    )
                    // The not-null flag is false here to match the nullable schoolPhone TEXT
                    // column in the CREATE statement. Changing only one side makes the comparison
                    // fail.
                    _columnsJob.put(
                        "schoolPhone",
                        TableInfo.Column(
                            "schoolPhone",
                            "TEXT",
                            false,
                            0,
                            null,
                            1
                        )
                    )
                    // Neither table declares foreign keys or indices. An index or key added to the
                    // live table would therefore make the equality check fail.
                    val _foreignKeysJob = hashSetOf<TableInfo.ForeignKey>()
                    val _indicesJob = hashSetOf<TableInfo.Index>()
                    val _infoJob = TableInfo(
                        "job_table",
                        _columnsJob,
                        _foreignKeysJob,
                        _indicesJob
                    )
                    val _existingJob = TableInfo.read(
                        db,
                        "job_table"
                    )
                    if (!_infoJob.equals(_existingJob)) {
                        // The message names the table and its entity class, then prints the
                        // expected and found table info for comparison.
                        return RoomOpenHelper.ValidationResult(
                            false, ("job_table(" + "com.symezo.common.model.jobulator" +
                                    ".Job).\n" + " Expected:\n" + _infoJob + "\n" + " Found:\n" + _existingJob)
                        )
                    }
                    val _columnsAcceptedJob = hashMapOf<String, TableInfo.Column>()
                    // id is the only primary-key column of accepted_jobs_table, so its position is
                    // 1.
                    _columnsAcceptedJob.put(
                        "id",
                        TableInfo.Column("id", "INTEGER", true, 1, null, 1)
                    )
                    _columnsAcceptedJob.put(
                        "date",
                        TableInfo.Column("date", "INTEGER", true, 0, null, 1)
                    )
                    _columnsAcceptedJob.put(
                        "confirmationNumber",
                        TableInfo.Column("confirmationNumber", "INTEGER", true, 0, null, 1)
                    )
                    _columnsAcceptedJob.put(
                        "startTime",
                        TableInfo.Column("startTime", "INTEGER", true, 0, null, 1)
                    )
                    _columnsAcceptedJob.put(
                        "endTime",
                        TableInfo.Column("endTime", "INTEGER", true, 0, null, 1)
                    )
                    _columnsAcceptedJob.put(
                        "type",
                        TableInfo.Column("type", "TEXT", true, 0, null, 1)
                    )
                    _columnsAcceptedJob.put(
                        "shiftId",
                        TableInfo.Column("shiftId", "INTEGER", true, 0, null, 1)
                    )
                    _columnsAcceptedJob.put(
                        "shiftDescription",
                        TableInfo.Column("shiftDescription", "TEXT", true, 0, null, 1)
                    )
                    _columnsAcceptedJob.put(
                        "timestamp",
                        TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1)
                    )
                    val _foreignKeysAcceptedJob = hashSetOf<TableInfo.ForeignKey>()
                    val _indicesAcceptedJob = hashSetOf<TableInfo.Index>()
                    val _infoAcceptedJob = TableInfo(
                        "accepted_jobs_table",
                        _columnsAcceptedJob,
                        _foreignKeysAcceptedJob,
                        _indicesAcceptedJob
                    )
                    val _existingAcceptedJob =
                        TableInfo.read(
                            db,
                            "accepted_jobs_table"
                        )
                    if (!_infoAcceptedJob.equals(_existingAcceptedJob)) {
                        return RoomOpenHelper.ValidationResult(
                            false, ("accepted_jobs_table(" + "com.symezo" +
                                    ".common.model.jobulator.AcceptedJob).\n" + " Expected:\n" + _infoAcceptedJob + "\n"
                                    + " Found:\n" + _existingAcceptedJob)
                        )
                    }
                    // Only reached when both tables match their expected definitions.
                    return RoomOpenHelper.ValidationResult(
                        true,
                        null
                    )
                }
            },
            "d0502564cbf079bde53a2572d3123682", "c125dced47dd41293556a77920a5817f"
            )
        // Builds the open-helper configuration from the incoming context and name. A null name
        // yields an in-memory database.
        val configuration = SupportSQLiteOpenHelper.Configuration
            .builder(config.context)
            .name(config.name)
            .callback(openCallback)
            .build()
        // The factory supplied in the configuration decides which SQLite open-helper
        // implementation is used.
        val sqliteCopenHelper = config.sqliteOpenHelperFactory.create(configuration)
        return sqliteCopenHelper
    }

    public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        // No automatic migrations exist, so an empty list is returned.
        return mutableListOf()
    }

    public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        // No auto-migration specs are required, so the set is empty.
        return mutableSetOf()
    }

    public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        // Maps each DAO interface to the type converters it needs. Both entries are empty lists.
        val _typeConvertersMap: MutableMap<Class<*>, List<Class<*>>> = mutableMapOf()
        _typeConvertersMap.put(JobDao::class.java, listOf())
        _typeConvertersMap.put(AcceptedJobDao::class.java, listOf())
        return _typeConvertersMap
    }

    /**
     * Empties both entity tables in one transaction, then checkpoints the WAL and, outside a
     * transaction, vacuums the file.
     */
    public override fun clearAllTables() {
        // Rejects a call made on the main thread before any database work starts.
        super.assertNotMainThread()
        val db = super.openHelper.writableDatabase
        try {
            // The deletes share one transaction, so either both tables are emptied or neither is.
            super.beginTransaction()
            // The delete order does not matter because neither table has foreign keys.
            db.execSQL("DELETE FROM `job_table`")
            db.execSQL("DELETE FROM `accepted_jobs_table`")
            super.setTransactionSuccessful()
        } finally {
            // Closing in finally commits when setTransactionSuccessful was reached and rolls back
            // otherwise. The checkpoint and vacuum below run in both cases.
            super.endTransaction()
            db.query("PRAGMA wal_checkpoint(FULL)").close()
            // VACUUM cannot run inside a transaction. When the caller holds an outer transaction,
            // this step is skipped.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM")
            }
        }
    }

    /**
     * Watches both entity tables. The two empty maps mean there are no shadow tables and no views
     * to track.
     */
    public override fun createInvalidationTracker(): InvalidationTracker {
        return InvalidationTracker(
            this,
            mutableMapOf()
            ,
            mutableMapOf()
            ,
            "job_table",
            "accepted_jobs_table"
        )
    }

}
