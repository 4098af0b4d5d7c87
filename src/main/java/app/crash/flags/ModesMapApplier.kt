package app.crash.flags

import app.common.ModesListener
import app.crash.di.CrashServiceLocator

internal class ModesMapApplier : ModesListener {
    /**
     * Applies the crash reporting mode from the provided map of modes.
     *
     * If the map contains a crash reporting mode, the crash settings are updated accordingly.
     *
     * @param modesMap The map containing mode types and their corresponding values.
     */
    override fun applyModes(modesMap: Map<Int, Any>) {
        (modesMap[6] as Int?)?.let { crashMode ->
            CrashServiceLocator.getCrashSettings().apply {
                // Mode 0 or below turns reporting off, 1 turns on basic reporting only, and 2 or
                // more also turns on advanced reporting. If key 6 is missing, nothing changes.
                setReportingEnabled(crashMode > 0)
                setAdvancedReportingEnabled(crashMode > 1)
            }
        }
    }
}
