/*
 * Two maintenance operations on log files, chosen by kind. Kind 0 deletes the oldest batch file in
 * a store directory. Any other kind gzips a session's logs file into its compressed file and then
 * removes the plain file.
 */
package app.data.hub

import app.session.ThrowingFunction
import app.session.SessionBase
import app.crash3.ServiceProvider
import app.norlavo.SessionDirectory
import com.instabug.library.sessionreplay.monitoring.LogsCompressionException
import com.instabug.library.sessionreplay.monitoring.ServiceException
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.zip.GZIPOutputStream

internal class LogFileTask(private val kind: Int) : ThrowingFunction {
    override fun invoke(target: Any?) {
        when (kind) {
            // deleteOldestBatch
            0 -> { 
                val batchDirectory = target as SessionBase
                runCatching {
                    val orderedFiles = batchDirectory.listFiles()
                    ?.sortedBy { it.name.toLongOrNull() ?: 0L }
                    orderedFiles?.firstOrNull()?.let { oldestBatch ->
                        ServiceProvider.deleteFileOrFail(oldestBatch)
                    }
                }.logMessageWithDefaultTag("[File Op] Failed to deleted oldest batch file (Hub Op).")
            }
            else -> { 
                val sessionDirectory = target as SessionDirectory
                val compressResult = runCatching {
                    // With no logs file, the compression step is skipped and nothing is thrown.
                    val logsFile = sessionDirectory.logsFile.takeIf { it.exists() }
                    if (logsFile != null) {
                        FileInputStream(logsFile).use { inputStream ->
                            val cpLogsFile = sessionDirectory.compressedLogsFile
                            cpLogsFile.parentFile?.let { if (!it.exists()) ServiceProvider.createDirectories(it) }
                            if (!cpLogsFile.exists()) ServiceProvider.createNewFileOrFail(cpLogsFile)

                            val compressedFile = ServiceProvider.getExistingOrNull(cpLogsFile) ?: throw ServiceException("${sessionDirectory.compressedLogsFile} Doesn't exist.")
                            // The FileOutputStream is opened without append, so any earlier
                            // compressed content is overwritten. Data is copied in 1024-byte
                            // chunks.
                            GZIPOutputStream(FileOutputStream(compressedFile)).use { outputStream ->
                                inputStream.copyTo(outputStream, 1024)
                            }
                        }
                    }
                    // Runs only after the compression succeeds. A failure above throws first,
                    // which leaves the plain logs file in place.
                    sessionDirectory.logsFile.takeIf { it.exists() }?.let { ServiceProvider.deleteFileOrFail(it) }
                }
                // Failures are rethrown as LogsCompressionException with code "554". Those from
                // the oldest-batch deletion are only logged.
                compressResult.exceptionOrNull()?.let { throw LogsCompressionException("554", "Failed to compress logs file", it) }
            }
        }
    }
}
