/*
 * Accepts files by name: kind 1 needs the exact name trace-vld.txt, kinds 0 and 2 match a fixed
 * suffix, and any other kind matches the -bl suffix.
 */
package app.dispatch2

import java.io.File
import java.io.FileFilter

class SuffixFileFilter(private val kind: Int) : FileFilter {
    override fun accept(file: File): Boolean {
        return when (kind) {
            0 -> file.name.endsWith("-sst")
            1 -> file.name == "trace-vld.txt"
            2 -> file.name.endsWith("-vld")
            else -> file.name.endsWith("-bl")
        }
    }
}
