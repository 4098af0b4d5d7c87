/*
 * Exposes a stored flag, false by default, as the isEnabled of HashMapStore, and keeps a second
 * boolean and a Long defaulting to 10,000 in preferences.
 */
package app.sessionconfig

import app.prefs.PreferenceFactory

object FeatureFlags : HashMapStore {

    override val isEnabled: Boolean by PreferenceFactory.create(false, "rating_dialog_detection")
    private val isCustomStoreRateApiEnabled by PreferenceFactory.create(false, "custom_store_rate_api_enabled")
    private val allowedIntervalBeforeRedirection by PreferenceFactory.create(10_000L, "allowed_interval_before_redirection")
}
