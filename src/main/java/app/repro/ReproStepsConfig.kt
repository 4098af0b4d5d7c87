/*
 * Holds the settings for repro steps. Availability, threshold and state ratio are read and written
 * through CorePrefs preference delegates, while userEnabled and active are plain fields. The
 * AgentSettings getters and setters map onto these values. Two gates combine them with global
 * checks. canStartReproSteps needs the user switch, the AppDatabaseHelper flag, the REPRO_STEPS
 * feature flag, availability and core enablement. canRunReproSteps needs active in place of the
 * user switch and the AppDatabaseHelper flag.
 */
package app.repro

import app.database.AppDatabaseHelper
import app.prefs.CorePrefs
import app.prefs.PrefDelegate
import app.prefs.keys.ReproPreferenceKeys
import app.screenshot.FeatureFlags

class ReproStepsConfig : AgentSettings {

    @JvmField
    val availabilityProp: PrefDelegate<Boolean> = CorePrefs.preference<Boolean>(ReproPreferenceKeys.AVAILABILITY)
    @JvmField
    val thresholdProp: PrefDelegate<Long> = CorePrefs.preference<Long>(ReproPreferenceKeys.THRESHOLD)
    @JvmField
    val stateRatioProp: PrefDelegate<Float> = CorePrefs.preference<Float>(ReproPreferenceKeys.STATE_RATIO)

    @JvmField
    var userEnabled: Boolean = true
    @JvmField
    var active: Boolean = true
    /**
     * Delegated properties have no backing field, so every read and write here goes through the
     * matching delegate above.
     */
    private var isAvailable: Boolean by availabilityProp
    private var threshold: Long by thresholdProp
    private var stateRatio: Float by stateRatioProp

    init {
        val preferencesLazy = CorePrefs.preferencesLazy
    }

    /**
     * Enabled requires both core enablement and the delegated availability, and ignores
     * userEnabled and active.
     */
    override fun isEnabled(): Boolean =
        AppDatabaseHelper.isCoreFeatureEnabled() && isAvailable

    override fun getPriority(): Int = 8

    override fun getElapsedTime(): Long = threshold

    override fun isUserEnabled(): Boolean = userEnabled

    override fun isSupported(): Boolean = AppDatabaseHelper.isFlagEnabled()

    /**
     * This writes the delegated availability, not the active field, which only setActive2 changes.
     */
    override fun setActive(available: Boolean) {
        isAvailable = available
    }

    /**
     * Whatever the parameter name, the value is stored as threshold, which getElapsedTime returns.
     */
    override fun setDurationMillis(ratio: Long) {
        threshold = ratio
    }

    override fun setSampleRate(sampleRate: Float) {
        stateRatio = sampleRate
    }

    /**
     * Always throws NullPointerException and stores nothing.
     */
    override fun setSilent(silent: Boolean) {
        throw NullPointerException()
    }

    override fun isActive(): Boolean = active

    override fun setActive2(active: Boolean) {
        this.active = active
    }

    override fun setUserEnabled(enabled: Boolean) {
        userEnabled = enabled
    }

    /**
     * Apart from availability, core enablement and REPRO_STEPS, starting also needs userEnabled
     * and the AppDatabaseHelper flag.
     */
    override fun canStartReproSteps(): Boolean =
        userEnabled && AppDatabaseHelper.isFlagEnabled() &&
                FeatureFlags.isFeatureAvailable("REPRO_STEPS") && isAvailable && AppDatabaseHelper.isCoreFeatureEnabled()

    override fun canRunReproSteps(): Boolean =
        active && isAvailable && FeatureFlags.isFeatureAvailable("REPRO_STEPS") && AppDatabaseHelper.isCoreFeatureEnabled()
}
