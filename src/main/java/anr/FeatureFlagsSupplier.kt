/*
 * Each call asks CoreServices for the ANR feature flags; used as a lazy initializer.
 */
package anr

import app.crash.AnrFeatureFlags
import app.di2.CoreServices

object FeatureFlagsSupplier : () -> AnrFeatureFlags {
    override fun invoke(): AnrFeatureFlags {
        return CoreServices.anrFeatureFlags()
    }
}
