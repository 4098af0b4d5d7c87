/*
 * Sets the provider's enabled and extended flags from the mode stored under REPRO_MODE_KEY, and
 * does nothing if the map has no such entry.
 */
package app.repro2

import app.config.ReproConfigurationsProvider

/**
Applies the repro mode from the modes map to the config provider.
 */
internal class ReproModesApplier(reproConfigurationsProvider: ReproConfigurationsProvider) : ReproModesListener {

    private val provider: ReproConfigProvider = reproConfigurationsProvider

    companion object {
        const val REPRO_MODE_KEY = 8
    }

    override fun onModesChanged(modesMap: Map<Int, Int>) {
        // Mode 1 enables only, mode 2 or more enables and extends, and 0 or below turns both off.
        modesMap[REPRO_MODE_KEY]?.let { mode ->
            val enable = mode > 0
            val extended = mode > 1
            provider.run {
                setEnabled(enable)
                setExtended(extended)
            }
        }
    }
}
