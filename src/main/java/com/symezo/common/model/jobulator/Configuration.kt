package com.symezo.common.model.jobulator

/**
 * All three properties are mutable. Changing one after hashing, for example as a map key, changes
 * hashCode.
 */
data class Configuration(
    /**
     * An object that contains information about the client versions.
     */
    var clientVersions: Versions,
    /**
     * An object that contains minimum client version information.
     */
    var minimumClientVersions: Versions,
    /**
     * An object that contains scheduled maintenance information.
     */
    var scheduledMaintenance: SchedMaintenance
)
