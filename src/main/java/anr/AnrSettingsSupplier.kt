/*
 * Lazy initializer that returns the shared analytics tracker from the lazy holder in CoreServices.
 */
package anr

import app.analytics.AnalyticsTracker
import app.di2.CoreServices

/**
 * Supplies the shared [AnalyticsTracker] instance.
 */
object AnrSettingsSupplier : () -> AnalyticsTracker {
    override fun invoke(): AnalyticsTracker {
        return CoreServices.analyticsTrackerLazy.value
    }
}
