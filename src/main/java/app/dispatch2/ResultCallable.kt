/*
 * Runs one of several background jobs picked by kind and returns the result untyped, declaring
 * IOException to callers. The jobs include creating the crash storage file, running a ValueTask
 * with failure reporting, listing old screenshot dirs, shutting down a data hub, reading stored
 * remote config, invoking a function and cleansing a data store's current session. As in
 * ProcessingCallable, target must match the type its branch casts to.
 */
package app.dispatch2

import app.data.hub.DataHubController
import app.data.hub.DirectoryOperation
import app.fileutils.deleteRecursivelyOrFail
import app.logging.SdkLogger
import app.reporting.SdkServiceFactory
import app.repro2.ScreenshotsDirManager
import app.session.CleanseOperation
import app.session.SessionDirectorySelector
import cytelin.NorlaVoStore
import app.sync2.ValueTask
import com.google.firebase.remoteconfig.internal.ConfigStorageClient
import java.io.IOException
import java.util.concurrent.Callable

/**
 * kind selects the branch, and target must be of the type that branch casts to. Kinds above 5 act
 * on a NorlaVoStore.
 */
class ResultCallable(
    private val target: Any?,
    private val kind: Int
) : Callable<Any?> {
    @Throws(IOException::class)
    override fun call(): Any? {
        return when (kind) {
            0 -> {
                with(target as CrashReportManager) {
                    // Yields null without creating anything when either the dir name or
                    // crashesDir.value is null.
                    crashesDirName?.let { crashesDirName ->
                        crashesDir.value?.let { crashesDir ->
                            CrashReportManager.createStorageFile(crashesDir, crashesDirName)
                        }
                    }
                }
            }

            1 -> {
                val task = target as ValueTask<*>?
                runCatching { task?.run() }
                    .onFailure {
                        SdkServiceFactory.logExecutorError(it)
                        if (it is OutOfMemoryError) {
                            SdkServiceFactory.reportOutOfMemory(it)
                        }
                    }.getOrNull()
            }

            2 -> {
                (target as ScreenshotsDirManager).getOldDirs2(true)
            }

            3 -> {
                with(target as DataHubController) {
                    val result = runCatching {
                        SdkLogger.log("[Hub] Controller is being shutdown.", "IBG-Core")
                        SdkLogger.logVerbose("[Hub] Delegating shutdown command to registered stores ...", "IBG-Core")

                        // Shutdown registered stores.
                        val asyncShutdownList = sessions.map { it.shutdown() }
                        asyncShutdownList.forEach { it.get() }

                        // Delete hub directory.
                        SdkLogger.logVerbose("[Hub] Deleting entire hub directory ...", "IBG-Core")
                        hubDirectory?.deleteRecursivelyOrFail()
                        // hubDirectory is cleared only after the deletion succeeds, so a failed
                        // delete leaves the reference in place.
                        hubDirectory = null
                        true
                    }
                    com.google.crypto.tink.aead.c_2.d(
                        result, false, "[Hub] Error while shutting down data hub.", null, 12
                    ) as Boolean
                }
            }

            4 -> {
                (target as ConfigStorageClient).read()
            }

            5 -> {
                (target as Function0<*>).invoke()
            }

            else -> {
                with(target as NorlaVoStore) {
                    SdkLogger.log("[Monitoring] Cleansing data store", "IBG-SR")

                    val selector = SessionDirectorySelector(0)
                    val operation = CleanseOperation()
                    // Unlike the shutdown in ProcessingCallable, the current session is kept. The
                    // branch returns true even when there is no session.
                    currentSession?.let { DirectoryOperation(operation, selector).execute(it) }

                    true
                }
            }
        }
    }
}
