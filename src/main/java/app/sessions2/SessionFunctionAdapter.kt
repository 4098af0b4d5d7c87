/*
 * Bundles four single-argument operations into one function object. Each public constructor stores
 * its receiver and fixes kind, and invoke casts both the argument and the receiver for that kind.
 * Kind 0 escapes list elements for CommaListCodec. Kind 2 keeps or deletes a session's files on
 * disk, and kind 3 renames a trace file for sessions without a start time. Kinds 2 and 3 catch
 * their own exceptions and return null or Unit.
 */
package app.sessions2

import androidx.compose.foundation.text.s0_2
import app.codec.Codec
import app.data.hub.FileOperation
import app.diagnostics5.SdkHelper
import app.reporting.ComposeKeyEvent
import app.norlavo.SessionDirectory
import app.norlavo.SessionMetadata
import app.norlavo.NorlaVoSyncer
import app.threaddump.TraceFilenameFilter
import app.threaddump.TraceMigrator
import java.io.File

/**
 * Single-argument function whose behaviour is selected by [kind], one kind per receiver type.
 */
class SessionFunctionAdapter private constructor(
    val kind: Int,
    private val receiver: Any
) : (Any?) -> Any? {

    /**
     * kind can only be 0 to 3 because the primary constructor is private.
     */
    constructor(codec: Codec) : this(0, codec)

    constructor(keyInput: s0_2) : this(1, keyInput)

    constructor(syncer: NorlaVoSyncer) : this(2, syncer)

    constructor(migrator: TraceMigrator) : this(3, migrator)

    override fun invoke(any: Any?): Any? {
        when (kind) {
            0 -> {
                // Backslashes are escaped before commas so that the backslash added by the comma
                // escape is not escaped again: a\b,c becomes a\/\b\,c.
                return (any as String).replace("\\", "\\/\\").replace(",", "\\,")
            }
            1 -> {
                val keyEvent = (any as ComposeKeyEvent).keyEvent
                return (receiver as s0_2).b(keyEvent)
            }
            2 -> {
                val metadata = any as SessionMetadata
                val retriever = receiver as NorlaVoSyncer
                // Any exception from the lookup or the deletion becomes null through getOrNull.
                return runCatching {
                    val sessionDirectory =
                        retriever.filesDirectory.execute(FileOperation(metadata.uuid, 2))
                            .get() as SessionDirectory?
                    if (sessionDirectory != null) {
                        // A session is kept as a Pair only if its logs file or its screenshots zip
                        // exists. Otherwise its files are deleted and the result is null.
                        if (sessionDirectory.logsCpFile.exists() || sessionDirectory.screenshotsZip.exists()) {
                            Pair(metadata, sessionDirectory)
                        } else {
                            retriever.deleteSessionFiles(metadata)
                            null
                        }
                    } else {
                        retriever.deleteSessionFiles(metadata)
                        null
                    }
                }.getOrNull()
            }
            else -> {
                // This branch takes a Pair of a session directory and a nullable start time.
                val pair = any as Pair<*, *>
                // Sessions that have a start time are left untouched
                run markMigrated@{
                    val result = runCatching {
                        val sessionDir = pair.first as File
                        if (pair.second as Long? != null) {
                            // This returns from the labeled run block, so the log call and
                            // logOnFailure are both skipped.
                            return@markMigrated
                        }
                        val files = sessionDir.listFiles(TraceFilenameFilter(1))
                        // listFiles gives null on an I/O error or when the path is not a
                        // directory, so null and empty listings both leave traceFile null.
                        val firstDir = if (files != null && files.size != 0) files[0] else null
                        var traceFile: File? = null
                        if (firstDir != null) {
                            val innerFiles = firstDir.listFiles(TraceFilenameFilter(0))
                            if (innerFiles != null && innerFiles.size != 0) {
                                traceFile = innerFiles[0]
                            }
                        }
                        if (traceFile != null) {
                            SdkHelper.renameFile(traceFile, "trace-mig.txt")
                        }
                        // This logs even when no trace file was found to rename.
                        SdkHelper.log(
                            "ANRs-V2 -> Session " + sessionDir.name +
                                " marked as migrated (no start time available)"
                        )
                    }
                    SdkHelper.logOnFailure(result, "ANRs-V2 -> Couldn't mark timeless session as migrated", false)
                }
                // Unit is returned on success, on early exit and on failure alike.
                return Unit
            }
        }
    }
}
