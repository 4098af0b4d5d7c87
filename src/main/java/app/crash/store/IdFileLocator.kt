/*
 * Maps a crash id to its ".txt" file in the store's crash directory, returning null when that
 * directory is missing.
 */
package app.crash.store

import app.session.SessionBase
import app.session.FileFunction
import java.io.File

internal class IdFileLocator(
    private val store: FileCrashReportStore,
    private val fileId: String
) : FileFunction {

    override fun invoke(session: SessionBase): File? {
        val dir = store.run {
            // Creates and caches the directory on first use.
            if (cachedDir == null) {
                cachedDir = directoryProvider.createEarlyCrashesDir()
            }
            cachedDir
        }

        val dirFile = dir?.ifExists() ?: return null
        return File(dirFile, "${fileId}.txt")
    }
}
