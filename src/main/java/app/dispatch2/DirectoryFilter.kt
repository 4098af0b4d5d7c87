/*
 * Accepts entries whose name differs from an id held by the target, with kind picking the target
 * type. Kinds other than 0 also require the entry to be a directory.
 */
package app.dispatch2

import app.data.hub.HubDirectory
import cytelin.SessionsRootDirectory
import java.io.File
import java.io.FileFilter

class DirectoryFilter(
    private val target: Any,
    private val kind: Int
) : FileFilter {
    override fun accept(file: File): Boolean {
        return when (kind) {
            // A null crashesDirName never equals a file name, so every entry is then accepted.
            0 -> file.name != (target as CrashReportManager).crashesDirName
            1 -> file.isDirectory && file.name != (target as HubDirectory).hubId
            else -> file.isDirectory && file.name != (target as SessionsRootDirectory).sessionId
        }
    }
}
