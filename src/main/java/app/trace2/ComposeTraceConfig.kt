/*
 * Decides whether Compose tracing may run, from stored preferences and a settings gate. Each flag
 * and limit is a preference delegate with a default, and Kotlin property delegation reads it on
 * every access.
 */
package app.trace2

import app.onboarding.TaggedHandler
import app.prefs.DefaultSettingsStore
import app.prefs.PreferenceDelegate
import app.prefs.PreferenceDelegateFactory
import app.prefs.SettingsStore
import prefs.PrefsProperty

internal class ComposeTraceConfig(
    settingsStore: DefaultSettingsStore,
    private val settings: TaggedHandler,
    preferencesStorage: PreferenceDelegateFactory,
    internal_prefs: PreferenceDelegateFactory
) : ComposeTraceGate {
    private val gate: SettingsStore = settingsStore

    /**
     * This defaults to false, so tracing stays off until the stored value becomes true.
     */
    private val traceFeatureEnabled: PrefsProperty<Boolean> = PreferenceDelegate(
        preferencesStorage.preferences, "key_compose_trace_feature_enabled", false
    )

    private val composeLayoutBEEnabled: PrefsProperty<Boolean> = internal_prefs.provideDelegate(
        true,
        "key_compose_layout_be_enabled"
    )

    private val requestLimit: PrefsProperty<Int> = PreferenceDelegate(
        preferencesStorage.preferences, "key_compose_trace_request_limit", 200
    )

    private val storeLimit: PrefsProperty<Int> = PreferenceDelegate(
        preferencesStorage.preferences, "key_compose_trace_store_limit", 1000
    )

    private val _requestLimit: Int by requestLimit
    private val _storeLimit: Int by storeLimit

    private val featureEnabled: Boolean by traceFeatureEnabled

    private val composeCustomLayoutBEEnabled: Boolean by composeLayoutBEEnabled

    private val enabled: Boolean = true

    /**
     * All four conditions must hold. enabled is always true, so the result depends on
     * gate.isOffline and the two stored flags.
     */
    override val isTraceEnabled: Boolean get() = gate.isOffline && featureEnabled && enabled &&  composeCustomLayoutBEEnabled
}
