/*
 * Reads a thread dump stream and keeps only its thread section. Each kept line is appended to the
 * helper's block builder, then passed with this sequence scope to flushThreadBlocks.
 */
package app.threaddump

import com.symezo.frontlinemobile.util.SessionDataHelper
import java.io.InputStream
import java.util.regex.Pattern

internal suspend fun SequenceScope<String>.ThreadDumpReader(
    inputStream: InputStream,
    sessionDataHelper: SessionDataHelper
) {
    inputStream.bufferedReader().useLines { lines ->
        // Keep only the lines from the "DALVIK THREADS" header up to the end marker, without the header itself
        val threadDumpLines = lines
            .dropWhile {
                !Pattern.compile("DALVIK THREADS \\(\\d*\\):").matcher(it).matches()
            }
            .takeWhile {
                !Pattern.compile("----- end \\d* -----").matcher(it).matches()
            }
            .filterNot {
                Pattern.compile("DALVIK THREADS \\(\\d*\\):").matcher(it).matches()
            }
            .onEach(sessionDataHelper.threadBlockBuilder::appendLine)

        for (line in threadDumpLines) {
            SessionDataHelper.flushThreadBlocks(
                sessionDataHelper,
                this,
                line,
            )
        }

    }
}
