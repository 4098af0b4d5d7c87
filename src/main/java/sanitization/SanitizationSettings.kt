/*
 * Exposes sanitization settings read from the store's shared preferences through property
 * delegates.
 */
package sanitization

import app.prefs.ConfigurationHolder
import app.prefs.HashMapStore
import app.prefs.PreferenceDelegate
import app.prefs.SettingsStore

/**
 * Implementation of [SanitizationConfig] for accessing and setting configuration values related to
 * Sanitization.
 */
class SanitizationSettings(configurationHolder: ConfigurationHolder, store: HashMapStore) : SanitizationConfig {

    var preferenceStore: SettingsStore? = null

    /**
     * Both values are read through PreferenceDelegate on each access, with true and the default
     * keyword set passed as the defaults.
     */
    private val keywordSanitizationFeatureEnabled: Boolean by PreferenceDelegate(
        store.sharedPreferences,
        "IS_KW_SANITIZATION_FEATURE_ENABLED",
        true
    )

    private val iBGSanitizationKeywords: Set<String> by PreferenceDelegate(
        store.sharedPreferences,
        "SANITIZATION_KEYWORDS",
        SanitizationDefaults.defaultKeywords
    )

}
