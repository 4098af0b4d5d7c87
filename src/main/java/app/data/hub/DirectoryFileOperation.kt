/*
 * Runs one of two file operations on a SessionBase directory, chosen by type, with the work inside
 * runCatching handed to c_2.j along with a message. Type 0 deletes the directory tree if present
 * and resets a StoreState factory's batch fields; other types ask the factory, as a FileFunction,
 * for a file there and create it when missing.
 */
package app.data.hub

import app.logging.SdkLogger
import app.session.FileFunction
import app.session.SessionBase
import app.session.ThrowingFunction
import app.util.files.createNewFileOrFail
import app.util.files.deleteRecursivelyOrFail
import app.util.files.existingOrNull
import app.util.files.missingOrNull
import com.google.crypto.tink.aead.c_2
import com.instabug.library.util.TimeUtils
import java.io.File

internal class DirectoryFileOperation(
    private val factory: Any?,
    private val type: Int
) : ThrowingFunction {

    override fun invoke(input: Any?): Any? {
        when (type) {
            0 -> {
                // The cast sits outside runCatching, so an input of the wrong type throws to the
                // caller instead of being caught.
                val directory = input as SessionBase
                SdkLogger.debug("[File Op] Deleting batched directory in $directory")
                c_2.j(
                    "[File Op] Failed to delete batched directory (Hub Op).",
                    null,
                    6,
                    runCatching {
                        directory.existingOrNull()?.let {
                            // If this throws, the reset below is skipped and runCatching holds the
                            // failure.
                            it.deleteRecursivelyOrFail()
                            (factory as StoreState?)?.run {
                                // Reset the batch state once its directory is gone
                                isBatchFull = false
                                isBatchNew = true
                                storedCount = 0
                                storedSize = 0
                                // The new batch name is the current time in milliseconds as
                                // decimal text.
                                batchName = TimeUtils.currentTimeMillis().toString()
                            }
                        } ?: SdkLogger.info("[File Op] Directory doesn't exists", "IBG-Core")
                    }
                )
            }

            else -> {
                val directory = input as SessionBase
                c_2.j(
                    SdkLogger.format("[File Op] Error while creating new file."),
                    null,
                    6,
                    runCatching {
                        // The warning is also logged when the function picks no file, since the
                        // elvis catches a null from any step.
                        SdkLogger.debug("[File Op] Creating new file in parent directory $directory")
                        ((factory as FileFunction).invoke(directory) as File?)
                            ?.also { SdkLogger.verbose("[File Op] Selected file $it for operations") }
                            ?.missingOrNull()
                            ?.createNewFileOrFail()
                            ?: SdkLogger.warning("[File Op] Selected file already exists", "IBG-Core")
                    }
                )
            }
        }
        return Unit
    }
}
