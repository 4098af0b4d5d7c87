/*
 * Accepts any entry, directory or not, whose name differs from the target's crashes dir name
 * (kinds 0 and 1) or its current span id (any other kind).
 */
package app.dispatch2

import app.norlavo.SessionStorage
import java.io.File
import java.io.FileFilter

class NameExclusionFilter(
    private val target: Any,
    private val kind: Int
) : FileFilter {
    override fun accept(file: File): Boolean {
        // A null name on the target excludes nothing, because no file name equals null.
        return when (kind) {
            0 -> file.name != (target as CrashReportManager).crashesDirName
            1 -> file.name != (target as CrashReportManager).crashesDirName
            else -> file.name != (target as SessionStorage).currentSpanId
        }
    }
}
