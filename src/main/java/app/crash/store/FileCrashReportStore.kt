package app.crash.store

import app.data.hub.DirectoryFileOperation
import app.data.hub.FileOperation2
import app.data.hub.HubFileStore
import app.data.hub.LogFileHandler
import app.exec.TaskRunner
import app.session.SessionMetadataParser
import app.session.SessionStateWriter
import org.json.JSONObject
import java.io.File

/**
 * Handles all file IO on the cached directory for the provided [TaskRunner].
 */
class FileCrashReportStore(val directoryProvider: CrashDirectory.CrashDirectoryProvider) : CrashCacheHandler {

    /**
     * Stays null until the provider returns a directory. A null result is retried on the next
     * call.
     */
    var cachedDir: CrashDirectory? = null

    override fun listCrashFiles(execMode: TaskRunner) : List<File> {
        return execMode.resolve {
            val dir = cachedDir?: let {
                directoryProvider.createEarlyCrashesDir().also { cachedDir = it }
            }
            // A missing or unreadable directory gives an empty list rather than null.
            dir?.ifExists()?.listFiles()?.map { it.normalize() }.orEmpty()
        }
    }

    /**
     * Synchronously reads this crash file using provided [TaskRunner]
     */
    override fun readCrashFile(id: String, execMode: TaskRunner): JSONObject? {
        return execMode.resolve {
            val dir = cachedDir?: let {
                directoryProvider.createEarlyCrashesDir().also { cachedDir = it }
            }
            dir?.ifExists()?.let { dirFile ->
                val reader = HubFileStore(IdFileLocator(this, id),
                    SessionMetadataParser(0), 1)

                // Reads "<id>.txt" through IdFileLocator. Returns null if that file cannot be read
                // as JSON.
                return@resolve reader.readJsonFile(dirFile)
            }

            null
        }
    }

    /**
     * Loads the latest crash file. If valid crash state was found, a [Pair] of the file and
     * a [JSONObject] containing the crash state will be returned, otherwise null.
     */
    override fun loadLatestCrash(execMode: TaskRunner): Pair<File, JSONObject>? {
        return execMode.resolve {
            val dir = cachedDir?: let {
                directoryProvider.createEarlyCrashesDir().also { cachedDir = it }
            }
            val dirFile = dir?.ifExists() ?: return@resolve null

            val files = dirFile.listFiles()
            // An empty or unlistable directory yields no crash.
            val crashFile = (if (files.isNullOrEmpty()) {
                null
            } else {
                // pick the most recently modified file; the earliest one wins on ties
                files.fold(files[0]) { file1: File, file2: File ->
                    if (file1.lastModified() >= file2.lastModified()) {
                        file1
                    } else {
                        file2
                    }
                }
            }) ?: return@resolve null

            val reader = HubFileStore(FixedFileSupplier(crashFile), SessionMetadataParser(0), 1)
            // A newest file that fails to parse yields null; older files are not tried.
            reader.readJsonFile(dirFile)?.let { data ->
                return@resolve Pair(crashFile.normalize(), data)
            }

            null
        }
    }

    /**
     * Writes the specified [timestamp] with supplied [data] to the crash cache directory using the
     * provided [TaskRunner]
     */
    override fun writeCrashFile(timestamp: Long, data: JSONObject, execMode: TaskRunner) {
        execMode.register {
            val dir = cachedDir?: let {
                directoryProvider.createEarlyCrashesDir().also { cachedDir = it }
            }

            dir?.let {
                // Unlike the read paths, writing creates the directory instead of skipping a
                // missing one.
                if(!it.exists()) {
                    it.ensureExists()
                }

                // The file is named by the decimal timestamp, so two writes with the same
                // timestamp target the same file.
                val fileId = "$timestamp"

                val fileLocator = IdFileLocator(this, fileId)
                val dirOp = DirectoryFileOperation(fileLocator, 1)
                val opData = FileOperation2(fileLocator, data)

                // The directory operation runs before the data is written, both through the same
                // locator.
                dirOp(it)
                opData(it)
            }
        }
    }

    /**
     * Deletes the crash file with [id] using the specified [TaskRunner].
     */
    override fun deleteCrashFile(id: String, execMode: TaskRunner) {
        execMode.register {
            val dir = cachedDir?: let {
                directoryProvider.createEarlyCrashesDir().also { cachedDir = it }
            }
            dir?.ifExists()?.let { dirCopyFile ->
                LogFileHandler(IdFileLocator(this, id)).deleteFile(dirCopyFile)
            }
        }
    }

    override fun clearCrashFiles(execMode: TaskRunner) {
        execMode.register {
            val dir = cachedDir?: let {
                directoryProvider.createEarlyCrashesDir().also { cachedDir = it }
            }
            // Removes the directory itself, while cachedDir still refers to it. Reads then return
            // nothing until a write recreates it.
            dir?.ifExists()?.let { dirFile ->
                dirFile.deleteRecursivelyOrFail()
            }
        }
    }

    /**
     * Runs a [SessionStateWriter] for [sessionState] over the crash directory using the
     * provided [TaskRunner].
     */
    override fun writeSessionState(sessionState: Int, execMode: TaskRunner) {
        execMode.register {
            val dir = cachedDir?: let {
                directoryProvider.createEarlyCrashesDir().also { cachedDir = it }
            }
            // No state is written when the directory does not exist.
            dir?.ifExists()?.let { dirFile ->
                SessionStateWriter(sessionState).write(dirFile)
            }
        }
    }
}
