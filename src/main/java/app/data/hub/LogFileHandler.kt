/*
 * Performs file operations on hub log batches through one ThrowingFunction, and the constructor
 * overload chosen sets which one invoke runs. An aggregator gives kind 0, which reads every batch
 * file in a directory as JSON lines and returns the aggregated model. A locator gives kind 1,
 * which deletes one resolved file. Metadata gives kind 2, which appends one JSON line to a
 * session's logs file and returns the number of bytes written.
 */
package app.data.hub

import app.session.JsonConvertible
import app.session.SessionBase
import app.session.ThrowingFunction
import app.norlavo.SessionDirectory
import app.util.arrays.SdkLogger
import app.crash3.ServiceProvider
import app.crash.store.IdFileLocator
import app.session.FileFunction
import app.norlavo.SessionMetadata
import com.instabug.library.sessionreplay.monitoring.LogWriteException
import com.instabug.library.sessionreplay.monitoring.ServiceException
import org.json.JSONObject
import java.io.File
import java.io.FileOutputStream

internal class LogFileHandler : ThrowingFunction {
    /**
     * Set only by the constructors: 0 means read, 1 means delete, and 2 means write. Each kind
     * expects its own type in target.
     */
    private val kind: Int
    private val target: Any?

    constructor(aggregator: JsonConvertible) {
        this.kind = 0
        this.target = aggregator
    }

    constructor(locator: IdFileLocator) {
        this.kind = 1
        this.target = locator
    }

    constructor(log: SessionMetadata) {
        this.kind = 2
        this.target = log
    }

    /**
     * Resolves the file by calling target as a FileFunction on the directory, then deletes it only
     * if getExistingOrNull returns it. Errors are logged, not thrown.
     */
    fun deleteFile(input: SessionBase) {
        runCatching {
            SdkLogger.logVerbose("[File Op] Deleting file in parent directory $input")
            val fileToDelete = (this.target as FileFunction).invoke(input) as File?
            fileToDelete?.let { fileToDeleteExisting ->
                ServiceProvider.getExistingOrNull(fileToDeleteExisting)?.let {
                    ServiceProvider.deleteFileOrFail(fileToDeleteExisting)
                }
            }
        }.logMessageWithDefaultTag(SdkLogger.formatLogMessage("[File Op] Error while deleting file."))
    }

    /**
     * Kind 1 returns Unit, and kind 2 returns an Int byte count.
     */
    override fun invoke(input: Any?): Any? =
        when (kind) {
            0 -> readBatchedLogs(input as SessionBase, this.target as JsonConvertible)
            1 -> deleteFile(input as SessionBase)
            else -> writeLog(input as SessionDirectory, this.target as SessionMetadata)
        }

    private fun readBatchedLogs(input: SessionBase, aggregator: JsonConvertible) =
        runCatching {
            SdkLogger.logVerbose("[File Op] Reading batched logs from directory $input")
            // listFiles returns null when the directory is missing or unreadable. That case is
            // logged as an error, and the aggregator is left empty.
            ServiceProvider.getExistingOrNull(input)?.listFiles().let {
                if (it != null) {
                    SdkLogger.logDebug("[File Op] Found ${it.size} batch files")
                } else {
                    SdkLogger.logDebug("[File Op] Found 0 batch files")
                }
                it?.run {
                    if (size > 1) {
                        // Sorts batches by their numeric names, so "3" comes before "10". A name
                        // that is not a number maps to null, and null sorts first.
                        sortWith(compareBy { it.name.toLongOrNull() })
                    }

                    // Each line must be a complete JSON object. One bad line throws and ends the
                    // whole read, and the remaining lines and files are skipped.
                    asSequence().map(LogReaderFactory).forEach { fileReader ->
                        fileReader.useLines {
                            it.forEach { line ->
                                aggregator.fromJson(JSONObject(line))
                            }
                        }
                    }
                } ?: SdkLogger.logError("[File Op] Input director does not exist", "IBG-Core")
            }
            aggregator.toModel()
        }.getOrLogMessage(aggregator.toModel(), "[File Op] Failed to read batched logs (Hub Op).")

    /**
     * Returns 0 without touching the disk when toJson yields null.
     */
    private fun writeLog(input: SessionDirectory, metadata: SessionMetadata): Any? {
        val log = metadata.toJson()
        return log?.run {
            val logString = log.toString().encodeToByteArray()
            runCatching {
                input.logsFile.let { file ->
                    file.parentFile?.let {
                        if (!it.exists()) {
                            ServiceProvider.createDirectories(it)
                        }
                    }
                    if (!file.exists()) {
                        ServiceProvider.createNewFileOrFail(file)
                    }
                    ServiceProvider.getExistingOrNull(file)?.let {
                        // The true flag opens the file in append mode, so each call adds one
                        // record after the existing ones.
                        FileOutputStream(it, true).use { outputStream ->
                            outputStream.write(logString)
                            // Writes a newline byte (10), which makes every record a single line
                            // for readBatchedLogs.
                            outputStream.write(10)
                        }
                    } ?: throw ServiceException("${input.logsFile} Doesn't exist.")
                }
                // The count includes the newline: a JSON string of 2 bytes, such as "{}", returns
                // 3.
                logString.size + 1
            }.onFailure {
                // Every failure, including a missing file, is rethrown wrapped in
                // LogWriteException with code "551".
                throw LogWriteException("551", "Failed to write SR log.", it)
            }.getOrThrow()

        } ?: 0
    }
}
