/*
 * Models a session met during migration: either migratable, with its directory and background
 * flag, or invalid, keeping only its timestamps.
 */
package app.threaddump

import java.io.File

internal interface MigrationSession {
    val startTime: Long
    val infoTimeStamp: Long?

    data class Migratable(
        val directory: File,
        override val startTime: Long,
        val isBackground: Boolean,
        override val infoTimeStamp: Long?
    ) : MigrationSession

    data class Invalid(
        override val startTime: Long,
        override val infoTimeStamp: Long?
    ) : MigrationSession
}
