/*
 * Derives the file paths of one replay session from its parent directory and id. Each access
 * builds a new File, and nothing is created on disk.
 */
package app.norlavo

import java.io.File

internal class SessionDirectory(val parentDir: File, val sessionId: String) {
    val sessionDir: File
        get() = File(parentDir, sessionId)

    val logsCpFile: File
        get() = File(sessionDir, "logs-cp.txt")

    val logsFile: File
        get() = File(sessionDir, "logs.txt")

    val screenshotsZip: File
        get() = File(sessionDir, "screenshots-cp.zip")
}
