/*
 * Runs one background maintenance job each time run() is called, picked by the integer id given at
 * construction. The jobs are UUID migration, stale ANR file cleanup and sync, crash upload and
 * deletion, pending upload and record syncing, session resets and syncing, a foreground timestamp
 * write, and a low-memory pause. Any id outside 0 to 14 runs the low-memory branch. Branches 1 and
 * 6 both hold the CrashCleanupUtils class lock while deleting files, so their deletions never
 * interleave. Other tasks, such as PushTokenTask, build instances of this class to be run later.
 */
package app.jobs

import anrstate.AnrStateStore
import anrsync.AnrSyncManager
import app.welsaria.FileUtils
import app.welsaria.InstabugUtils
import app.sessions.sync.SessionBatchProcessor
import app.session3.SessionSyncer
import app.tasks.ClearTask
import attachmentdb.AttachmentsDbHelper
import cleanup.CrashCleanupUtils
import com.instabug.apm.APMPlugin
import com.instabug.library.networkv2.NetworkManager
import app.core.FeatureState
import core.SdkCore
import crashdb.CrashDbHelper
import crashupload.CrashUploader
import database.DatabaseManager
import datacleanup.DataCleaner
import app.di.ServiceLocator
import diagnostics.NonFatals
import events.CoreEvents
import memorystate.MemoryGuard
import org.json.JSONException
import pending.PendingStore
import recordsync.RecordsSyncer
import sdkstate.SdkStateManager
import sessiondb.SessionsDbHelper
import sessionmodel.SyncStatus
import settings.SettingsManager
import settings.SettingsPreferences
import storage.RecordsStore
import upload.UploadManager
import util.SdkUtils
import uuidmigration.UuidMigrationService
import java.io.File

/**
 * The id is fixed for the life of the instance, so each later call to run() repeats the same job.
 */
class MaintenanceTask(@JvmField val taskId: Int) : Runnable {

    override fun run() {
        when (taskId) {
            0 -> {
                InstabugUtils.logDebug("IBG-Core", "migrate UUID")
                SettingsManager.getInstance()
                // The new UUID is read before the migration check so both branches can log when it
                // is absent. It is null when the preferences object or the key is missing.
                val newUUID =
                    if (SettingsPreferences.getInstance() != null) {
                        SettingsPreferences.getInstance().preferences?.getString("ib_md5_uuid", null)
                    } else {
                        null
                    }

                if (UuidMigration.isRequired()) {
                    SettingsManager.getInstance()
                    // The migrate flag is set before the request is tried, and it stays set even
                    // when either UUID is null and no request is sent.
                    SettingsManager.setMigrateUuid(true)
                    try {
                        SettingsManager.getInstance()
                        val oldUUID =
                            SettingsManager.getOldUuid()
                        if (oldUUID == null) {
                            InstabugUtils.logVerbose("IBG-Core", "old uuid is null")
                        } else if (newUUID == null) {
                            InstabugUtils.logVerbose("IBG-Core", "New UUID is null")
                        } else {
                            UuidMigration.prepare(oldUUID, newUUID)
                            // The shared service is created lazily under the class lock.
                            // Concurrent runs therefore get one instance, and its network manager
                            // is attached before any caller sees it.
                            val service = synchronized(UuidMigrationService::class.java) {
                                if (UuidMigrationService.instance == null) {
                                    val created = UuidMigrationService()
                                    created.networkManager = NetworkManager()
                                    UuidMigrationService.instance = created
                                }
                                UuidMigrationService.instance
                            }
                            service.migrateUuid(oldUUID, newUUID, UuidMigrationCallback(oldUUID, 0, newUUID))
                        }
                    } catch (ex: JSONException) {
                        // Only JSONException is caught here, so any other failure in the migration
                        // steps propagates out of run().
                        InstabugUtils.logErrorWithThrowable(
                            "IBG-Core",
                            "Something went wrong while do UUID migration request",
                            ex
                        )
                    }
                } else {
                    // When no migration is needed, the migration state is finished without any
                    // network call.
                    UuidMigration.finish()
                    if (newUUID == null) {
                        InstabugUtils.logVerbose("IBG-Core", "New UUID is null")
                    }
                }
            }
            1 -> {
                synchronized(CrashCleanupUtils::class.java) {
                    // The scan runs under the same class lock as the crash deletion in branch 6.
                    // Files are found by the prefix files:anr_state:.
                    val staleFiles = FileUtils.getFiles("files:anr_state:")
                    if (staleFiles.isNotEmpty()) {
                        val count = staleFiles.size
                        InstabugUtils.logVerbose(
                            "IBG-CR", "Found $count stale ANR state files on disk, cleaning ..."
                        )
                        val stateFileNames = AnrStateStore.getStateFiles()
                        outer@ for (file in staleFiles) {
                            try {
                                // A file is kept if any known state file name contains its suffix.
                                // The labelled continue then skips to the next file without
                                // deleting it.
                                for (stateFileName in stateFileNames) {
                                    // The suffix starts 10 characters after anr_state, skipping
                                    // its nine letters and one separator. For example, a name
                                    // anr_state_42 gives index 0 and the suffix 42. A name too
                                    // short for that offset throws, which the catch below reports
                                    // before moving on.
                                    if (stateFileName != null &&
                                        stateFileName.contains(file.name.substring(file.name.indexOf("anr_state") + 10))
                                    ) {
                                        continue@outer
                                    }
                                }
                                if (file.delete()) {
                                    InstabugUtils.logVerbose("IBG-CR", "file ${file.name} is deleted")
                                } else {
                                    InstabugUtils.logVerbose("IBG-CR", "file ${file.name} is not deleted")
                                }
                            } catch (e: Exception) {
                                InstabugUtils.logError(
                                    "IBG-CR",
                                    "Error: ${e.message} while cleaning stale ANR state files"
                                )
                                // A failure on one file is logged and reported as a non-fatal, and
                                // the loop carries on with the rest.
                                NonFatals.report(0, "can't clean Stale ANR State Files", e)
                            }
                        }
                    }
                }
                val database = DatabaseManager.getInstance()
                    .openDatabase()
                // The row count of anrs_table decides whether a sync starts, and zero rows means
                // no sync.
                val requests = database.count("anrs_table").toInt()
                synchronized(database) { }
                if (requests > 0) {
                    AnrSyncManager.getInstance().sync()
                }
            }
            2 -> {
                // Id 2 only dispatches the default core signal.
                SdkUtils.dispatch(CoreEvents.Signal.DEFAULT)
            }
            3 -> {
                val pending = PendingStore.getItems()
                if (pending.isNotEmpty()) {
                    UploadManager.getInstance().start()
                }
            }
            4 -> {
                if (SdkCore.getContext() != null) {
                    try {
                        // Crashes are uploaded before reports. If the first call throws, the
                        // second is skipped and the error is only logged.
                        CrashUploader.uploadCrashes(SdkCore.getContext())
                        CrashUploader.uploadReports(SdkCore.getContext())
                    } catch (e: Exception) {
                        InstabugUtils.logErrorWithThrowable(
                            "IBG-CR",
                            "Error ${e.message}occurred while uploading crashes",
                            e
                        )
                    }
                } else {
                    InstabugUtils.logDebug("IBG-CR", "Context was null while uploading Crashes")
                }
            }
            // Id 5 only sets the push-token flag back to true. PushTokenTask hands this task to
            // its request callback.
            5 -> SdkStateManager.setShouldSendPushToken(true)
            6 -> {
                if (SdkCore.getContext() != null) {
                    val crashesCursor = CrashDbHelper.getCrashIds()
                    // Each pass handles the head of the id list and removes it in both branches,
                    // so the loop ends once every id has been visited. A crash that cannot be
                    // loaded is only logged.
                    while (crashesCursor.size > 0) {
                        val crashId = crashesCursor[0] as String
                        val crash = CrashDbHelper.retrieveCrash(SdkCore.getContext(), crashId)
                        if (crash == null) {
                            InstabugUtils.logError(
                                "IBG-CR",
                                "Something went wrong while retrieving crash $crashId while deleting all crashes"
                            )
                            crashesCursor.removeAt(0)
                        } else {
                            // If the crash has a state whose Y value carries a path, that file is
                            // deleted under the shared lock. Exceptions and OutOfMemoryError are
                            // reported as non-fatals so the loop keeps going.
                            val extraFiles = crash.state
                            if (extraFiles != null) {
                                val extraUri = extraFiles.Y
                                if (extraUri != null) {
                                    synchronized(CrashCleanupUtils::class.java) {
                                        if (SdkCore.getContext() != null) {
                                            try {
                                                val path = extraUri.path
                                                if (path != null) {
                                                    File(path).delete()
                                                }
                                            } catch (e: Exception) {
                                                NonFatals.report(0, "crash state file couldn't be removed", e)
                                            } catch (e: OutOfMemoryError) {
                                                NonFatals.report(0, "crash state file couldn't be removed", e)
                                            }
                                        }
                                    }
                                }
                            }
                            // Each attachment with both c and b set has the file at c deleted. Its
                            // row is then removed by id a, or by name b plus the crash id when a
                            // is -1.
                            synchronized(CrashCleanupUtils::class.java) {
                                val attachments = crash.attachmentsHolder.attachments
                                for (attachment in attachments) {
                                    if (attachment.c != null && attachment.b != null) {
                                        File(attachment.c).delete()
                                        val attachmentId = attachment.a
                                        if (attachmentId != -1L) {
                                            AttachmentsDbHelper.deleteById(attachmentId)
                                        } else {
                                            val crashIdRef = crash.id
                                            if (crashIdRef != null) {
                                                AttachmentsDbHelper.deleteByName(attachment.b, crashIdRef)
                                            } else {
                                                InstabugUtils.logError(
                                                    "CrashCleanupUtils",
                                                    "Couldn't delete attachments: crash.getId() is null"
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                            // The crash row is deleted last, after its files and attachments, and
                            // only when the crash has an id.
                            val crashRowId = crash.id
                            if (crashRowId != null) {
                                CrashDbHelper.delete(crashRowId)
                            }
                            crashesCursor.removeAt(0)
                        }
                    }
                }
            }
            7 -> APMPlugin.b()
            8 -> {
                // A sync runs when either pending records or pending attachments exist. When both
                // are empty nothing is sent.
                val prefsEmpty =
                    RecordsStore.getPendingRecords().isEmpty()
                val netsEmpty =
                    RecordsStore.getPendingAttachments().isEmpty()
                if (!prefsEmpty || !netsEmpty) {
                    RecordsSyncer.getInstance().sync()
                }
            }
            9 -> {
                // Every stored session gets its attempt count reset to 0 and is written back with
                // one update per session.
                val sessions = SessionsDbHelper.getAll()
                for (session in sessions) {
                    session.attemptCount = 0
                    SessionsDbHelper.update(session)
                }
            }
            // Id 10 does nothing.
            10 -> Unit
            11 -> {
                // Clearing is handed to the shared executor as ClearTask(4), so this run returns
                // without waiting for it.
                ServiceLocator.executor.execute(ClearTask(4))
            }
            12 -> {
                // The ids of sessions in SYNCED state are marked synced in one batch, and then the
                // syncer is told to finish. Any failure in these steps is captured rather than
                // thrown.
                val result = SessionSyncer.runCatching {
                    val sessionIds = SessionBatchProcessor.sessionsDao
                        .queryByState(SyncStatus.SYNCED)
                        .map { it.first as String }
                    SessionBatchProcessor.markSynced(sessionIds)
                    SessionSyncer.finishSync()
                }
                val error = result.exceptionOrNull()
                // A captured failure is both reported as a non-fatal and logged, using the same
                // formatted message.
                if (error != null) {
                    val message = SdkUtils.formatErrorMessage("Something Went Wrong while syncing Sessions", error)
                    NonFatals.report(0, message, error)
                    InstabugUtils.logErrorWithThrowable("IBG-Core", message, error)
                }
            }
            13 -> {
                DataCleaner.getInstance()
                DataCleaner.cleanUp()
            }
            14 -> {
                SettingsManager.getInstance()
                val timeMillis =
                    System.currentTimeMillis()
                if (SettingsPreferences.getInstance() != null) {
                    val editor = SettingsPreferences.getInstance().editor
                    if (editor != null) {
                        // commit() writes the timestamp synchronously on this thread. Nothing is
                        // written when the preferences or their editor are missing.
                        editor.putLong("ib_last_foreground_time", timeMillis).commit()
                    }
                }
            }
            else -> {
                // When DISABLE_ON_LOW_MEMORY is enabled, a non-fatal is reported, then the SDK
                // core is paused and the memory guard flag is set. A feature state read as
                // disabled, with false as the default, does nothing.
                SettingsManager.getInstance()
                val disable = SettingsManager.getFeatureState(
                    "DISABLE_ON_LOW_MEMORY",
                    false
                )
                if (disable == FeatureState.ENABLED) {
                    NonFatals.report(
                        1,
                        "Disabling Instabug temporaily",
                        com.instabug.library.internal.utils.memory.b_2("Device is running low on memory")
                    )
                    SdkCore.pause()
                    MemoryGuard.disabled = true
                }
            }
        }
    }
}
