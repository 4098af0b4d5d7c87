/*
 * Bundles incidents with the session files and timestamps a migration produced.
 */
package app.threaddump

import java.io.File

internal data class MigrationResult(
    val incidents: List<Incident>,
    val migratedSessions: List<File>,
    val migratedTimeStamps: List<Long>
)
