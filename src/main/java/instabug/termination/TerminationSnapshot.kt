/*
 * Represents one stored termination report: a snapshot with metadata and a numeric id, plus the
 * state, screenshot attachment and attachment path gathered when it is built. The create factory
 * builds the instance and writes the serialized state into a timestamped file placed with
 * getFile's location. It records any prepared screenshot in buffer. Equality and hashing use only
 * metadata and id, so two snapshots with the same pair compare equal whatever their state fields
 * hold.
 */
package instabug.termination

import android.content.Context
import android.net.Uri
import app.core.Holder
import app.crash3.ServiceProvider
import app.snapshot.Snapshot
import app.snapshot.SnapshotMetadata
import app.state.StateSerializer
import com.instabug.library.model.State
import com.instabug.library.model.b_2
import java.io.File
import java.io.IOException
import org.json.JSONException

/**
 * A [Snapshot] of type [Snapshot.Type.Termination], identified by [id].
 */
internal class TerminationSnapshot(
    override val metadata: SnapshotMetadata,
    val id: Long,
) : Snapshot {

    override val type: Snapshot.Type = Snapshot.Type.Termination

    val buffer = Holder(1, 0)

    /**
     * Starts at 1 for a new snapshot; nothing in this class changes it.
     */
    var retryCount: Int = 1

    var stateName: String? = null

    var state: State? = null

    var stateUri: Uri? = null

    var attachmentPath: String? = null

    /** The file this snapshot is stored in. */
    override fun getFile(ctx: Context): File =
        ServiceProvider.crashReportFile(ctx, type.name, id.toString())

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is TerminationSnapshot) {
            return false
        }
        if (metadata != other.metadata) {
            return false
        }
        return id == other.id
    }

    /**
     * Combines the same two fields that equals compares, so equal snapshots get equal hashes.
     */
    override fun hashCode(): Int = metadata.hashCode() * 31 + id.hashCode()

    override fun toString(): String = "Termination(metadata=$metadata, id=$id)"

    companion object {
        /**
         * Builds a [TerminationSnapshot]: saves the state and the screenshot file into the
         * snapshot's directory and records the attachment path.
         */
        @JvmStatic
        @Throws(IOException::class, JSONException::class)
        fun create(
            context: Context?,
            snapshotId: Long,
            attachmentPath: String?,
            stateSnapshot: State?,
            stateScreenshotPath: File?,
        ): TerminationSnapshot {
            val snapshot = TerminationSnapshot(
                SnapshotMetadata.AnrConfigProvider.create(),
                snapshotId,
            )
            var stateUri: Uri? = null
            // The state file is written only when both context and state are present; otherwise
            // stateUri stays null. The result of write is cast to Uri, so a result of any other
            // type throws.
            if (context != null && stateSnapshot != null) {
                val stateFile = ServiceProvider.createTimestampedFile(
                    snapshot.getFile(context),
                    "app_termination_state",
                )
                stateUri = StateSerializer(stateFile, stateSnapshot.c()).write(context) as Uri
            }
            snapshot.stateUri = stateUri

            // The screenshot is attached only when prepareScreenshotPair returns a path. Its
            // second value is passed to the attachment as the deleted flag.
            if (stateScreenshotPath != null && context != null) {
                val (screenshotPath, deleted) = ServiceProvider.prepareScreenshotPair(
                    context,
                    snapshotId.toString(),
                    snapshot.getFile(context),
                    stateScreenshotPath,
                )
                if (screenshotPath != null) {
                    snapshot.buffer.addAttachment(
                        Uri.parse(screenshotPath),
                        b_2.b_3.VISUAL_USER_STEPS,
                        deleted,
                    )
                }
            }
            snapshot.attachmentPath = attachmentPath
            return snapshot
        }
    }
}
