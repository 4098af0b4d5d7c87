/*
 * Reports diagnostics as available only when the app context is ready, the core feature is enabled
 * and the stored flag is set; setAvailable writes just the stored flag and never checks the other
 * two conditions.
 */
package app.diagnostics2

import app.config.ConfigKeys
import app.core.AppContextHolder
import app.database.AppDatabaseHelper
import app.delegate.DelegateFactory

/**
 * Holds whether diagnostics are available for display.
 */
class DiagnosticsSettings : DiagnosticsFlag {
    private var isDiagnosticsAvailable: Boolean by DelegateFactory.create(
        ConfigKeys.crashDiagnosticsAvailable
    )

    override fun isAvailable(): Boolean =
        AppContextHolder.isReady() &&
        AppDatabaseHelper.isCoreFeatureEnabled() &&
        isDiagnosticsAvailable

    override fun setAvailable(isAvailable: Boolean) {
        isDiagnosticsAvailable = isAvailable
    }
}
