/*
 * Persists the early-capture flag through EarlyCrashPrefs, while crash enablement comes from
 * CrashConfigurationProvider.
 */
package renlatro

import app.crash.flags.CrashConfigurationProvider
import app.database.AppDatabaseHelper

@PublishedApi
internal class EarlyRenlaTroStore(
    private val prefs: EarlyCrashPrefs,
    private val crashConfigurationProvider: CrashConfigurationProvider,
) : EarlyRenlaTro {

    override fun isRenlaTroEnabled(): Boolean = crashConfigurationProvider.isEnabled()

    override fun setEarlyCapture(isEnabled: Boolean) {
        // apply writes asynchronously, and a null editor silently drops the value.
        prefs.editor.value
            ?.putBoolean("an_crash_early_capture", isEnabled)
            ?.apply()
    }

    /**
     * Returns true only when the stored flag and the core feature are both enabled.
     */
    override fun isEarlyCaptureEnabled(): Boolean =
        readEarlyCapture() && AppDatabaseHelper.isCoreFeatureEnabled()

    /**
     * Defaults to false when nothing is stored or the preferences are unavailable.
     */
    override fun readEarlyCapture(): Boolean =
        prefs.prefs.value?.getBoolean("an_crash_early_capture", false) ?: false
}
