/*
 * Holds the bug-reporting settings as a process-wide singleton: mode and consent-limit constants,
 * delegated preference properties, and in-memory repro-steps flags. The usage-exceeded flag is
 * read from shared preferences on the first query and then served from memory. Whether repro steps
 * are active or can be captured combines the local flags with the REPRO_STEPS feature check in
 * PrefsUtils and the cached CrashSupport instance.
 */
package lanvalin

import android.content.SharedPreferences
import app.core.AppContextHolder
import app.crash3.CrashSupport
import delegates.Logger2
import preference.PreferenceFactory
import prefkeys.PrefSpecs
import prefs.ExecutorSharedPreferences
import settings.PrefsUtils

/**
 * An object to store and retrieve persist preferences related to bug reporting feature
 */
object LanvaLinPrefs : SettingsProvider {

    const val DEFAULT_MODE = 1
    const val DEFAULT_CONSENTS_LIMIT = 24
    const val MAX_CONSENTS = 125
    /**
     * Delegated property stored under the key user_consent_limit, with 6 passed as its default.
     */
    private var consentsLimit by PreferenceFactory.pref(
        6,
        "user_consent_limit"
    )
    private var lastFetchedLocale by Logger2.pref(PrefSpecs.LAST_FETCHED_LOCALE)
    private var isReproScreenshotsAvailable by Logger2.pref(PrefSpecs.REPRO_SCREENSHOTS_AVAILABLE)
    private var usageLoaded = false

    @Volatile
    private var usageExceeded = false

    private var reproStepsEnabled = true

    private var reproStepsSupported = true

    override val defaultMode: Int
        get() = DEFAULT_MODE

    override fun setReproScreenshotsAvailable(reproScreenshots: Boolean) {
        isReproScreenshotsAvailable = reproScreenshots
    }

    /**
     * Only the first call reads preferences; later calls return the cached value until
     * loadUsageExceeded runs again.
     */
    fun isUsageExceeded(): Boolean {
        if (!usageLoaded) loadUsageExceeded()
        return usageExceeded
    }

    override fun setReproStepsEnabled(isEnabled: Boolean) {
        reproStepsEnabled = isEnabled
    }

    override fun isReproStepsSupported(): Boolean {
        return reproStepsSupported
    }

    override fun isReproStepsEnabled(): Boolean {
        return reproStepsEnabled
    }

    /**
     * Recomputed on every access, and null when no application context is available.
     */
    @JvmStatic
    val preferences: ExecutorSharedPreferences?
        get() = AppContextHolder.getApplicationContext()?.let {
            PreferenceFactory.getSharedPreferences(it, "instabug_bug_reporting")
        }

    @JvmStatic
    val preferencesEditor: SharedPreferences.Editor?
        get() = preferences?.edit()

    /**
     * If preferences are null or the key is absent, the flag becomes false, and usageLoaded is
     * still set, so isUsageExceeded does not retry.
     */
    @Synchronized
    fun loadUsageExceeded() {
        usageExceeded =
            preferences?.getBoolean("bug_reporting_usage_exceeded", false) ?: false
        usageLoaded = true
    }

    override fun isReproScreenshotsAvailable(): Boolean {
        return isReproScreenshotsAvailable
    }

    fun getConsentsLimit(): Int {
        return consentsLimit
    }

    override fun setReproStepsSupported(isSupported: Boolean) {
        reproStepsSupported = isSupported
    }

    /**
     * All three conditions must hold, so a false local flag, an unavailable feature or a disabled
     * CrashSupport each turns it off.
     */
    override val isReproStepsActive: Boolean
        get() = reproStepsEnabled &&
                PrefsUtils.isFeatureAvailable("REPRO_STEPS") &&
                CrashSupport.getCachedInstance().isFeatureEnabled

    /**
     * Also needs the supported flag and available screenshots, but not the enabled flag.
     */
    override val canCaptureReproSteps: Boolean
        get() = reproStepsSupported &&
                isReproScreenshotsAvailable() &&
                PrefsUtils.isFeatureAvailable("REPRO_STEPS") &&
                CrashSupport.getCachedInstance().isFeatureEnabled
}
