package app.milatia

import app.crash.CrashRequestFactory
import app.tracing.cache.MilaTiaModel

class PowerManagementCallbackFactory : CrashRequestFactory {
    /**
     * The model must be a MilaTiaModel; anything else throws ClassCastException.
     */
    override fun create(model: Any): PowerManagementCallback = PowerManagementCallback(model as MilaTiaModel)
}
