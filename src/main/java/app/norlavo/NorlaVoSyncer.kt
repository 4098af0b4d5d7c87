/*
 * Background job that passes itself, wrapped in a DispatchRunnable, to executeJob under "CORE",
 * and that can wipe a session's stored data. It also builds a RateLimiter over SessionMetadata
 * from its files directory and repository.
 */
package app.norlavo

import androidx.compose.animation.core.b0_2
import norlavo.ReplayConfiguration
import app.core.BackgroundJob
import app.data.hub.FileOperation
import app.logging.logMessage
import app.media.control.RateLimitSettings
import app.media.control.RateLimiter
import app.presenter.DispatchRunnable
import com.instabug.library.networkv2.a_2

class NorlaVoSyncer(
    val networkManager: a_2,
    val metadataHandler: SessionRepository,
    val filesDirectory: FileUtils,
    val configurations: ReplayConfiguration,
) : BackgroundJob() {

    val rateLimiter = RateLimiter<SessionMetadata>(
        RateLimitSettings(2),
        b0_2(5, filesDirectory, metadataHandler),
        2
    )

    override fun performJob() {
        executeJob(
            "CORE",
            DispatchRunnable(this, 5)
        )
    }

    /**
     * Deletes the metadata row for the uuid first, then submits a FileOperation for the same uuid
     * to the files directory.
     */
    fun deleteSessionFiles(session: SessionMetadata) {
        "No logs or screenshots found for session ${session.uuid}, deleting...".logMessage()
        metadataHandler.deleteSession(session.uuid)
        filesDirectory.submitDirectoryOperation(
            FileOperation(session.uuid, 1)
        )
    }
}
