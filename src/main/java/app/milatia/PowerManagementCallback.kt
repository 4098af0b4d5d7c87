/*
 * Writes power-related facts into a shared trace model.
 */
package app.milatia

import app.trace.TraceContext
import app.tracing.cache.MilaTiaModel

class PowerManagementCallback(private val model: MilaTiaModel) : TraceContext {
    override fun setLowPowerMode(active: Boolean) {
        // Low power mode only latches on; passing false never clears it.
        if (active) model.lowPowerMode = true
    }

    override fun recordMinimum(value: Int) {
        // -1 means no minimum yet: from -1, the values 7, 3 and 5 store 7, then 3, then keep 3.
        model.minimumValue = minOf(value, model.minimumValue.takeIf { it != -1 } ?: value)
    }
}
