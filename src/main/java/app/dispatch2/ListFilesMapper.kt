/*
 * Pairs a directory with m_2.r applied to its filtered listing, or with null.
 */
package app.dispatch2

import java.io.File

object ListFilesMapper : (File) -> Pair<File, File?> {
    override fun invoke(it: File): Pair<File, File?> =
        Pair(it, it.listFiles(SwitchFileFilter(0))?.let { files -> kotlin.collections.m_2.r(files) })
}
