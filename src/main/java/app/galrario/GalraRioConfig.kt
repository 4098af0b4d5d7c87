/*
 * Stores WebView trace settings as preferences and exposes them through TraceSettingsReader. Each
 * setting has a PreferenceDelegate field, which resetAll() uses, and a private property that
 * delegates to it, so setters write through the delegate and getters read through it. The two
 * limits are read back through converter.scaleTimeout. isTraceActive() combines the environment's
 * switches with the stored feature flag.
 */
package app.galrario

import app.onboarding.TaggedHandler
import app.prefs.PreferenceDelegate
import app.prefs.PreferenceDelegateFactory
import app.prefs.SettingsStore

/**
 * Configuration holder for WebView trace settings.
 */
class GalraRioConfig(
    private val environment: SettingsStore,
    private val converter: TaggedHandler,
    factory: PreferenceDelegateFactory
) : TraceSettingsReader {

    /**
     * All six delegates share this one preferences object from the factory, each under its own
     * key.
     */
    private val preferences = factory.preferences

    private val featureEnabledPreference = PreferenceDelegate(
        preferences = preferences,
        key = "key_web_view_trace_feature_enabled",
        defaultValue = false
    )

    private val requestLimitPreference = PreferenceDelegate(
        preferences = preferences,
        key = "key_web_view_trace_request_limit",
        defaultValue = 200
    )

    private val storeLimitPreference = PreferenceDelegate(
        preferences = preferences,
        key = "key_web_view_trace_store_limit",
        defaultValue = 1000
    )

    private val maxCallbackThresholdPreference = PreferenceDelegate(
        preferences = preferences,
        key = "key_web_view_trace_max_callback_threshold",
        defaultValue = 2000
    )

    private val partialViewEnabledPreference = PreferenceDelegate(
        preferences = preferences,
        key = "key_web_view_trace_partial_feature_enabled",
        defaultValue = false
    )

    private val partialViewPercentagePreference = PreferenceDelegate(
        preferences = preferences,
        key = "key_web_view_trace_partial_view_percentage",
        defaultValue = 0.75f
    )

    private var _requestLimit by requestLimitPreference

    private var _storeLimit by storeLimitPreference

    private var _featureEnabled by featureEnabledPreference

    private var _maxCallbackThresholdMs by maxCallbackThresholdPreference

    private var _partialViewEnabled by partialViewEnabledPreference

    private var _partialViewPercentage by partialViewPercentagePreference

    // Fixed switch checked together with the feature flag in isTraceActive()
    private val isSupported = true

    /**
     * The stored value (default 200) is widened to Long, passed through converter.scaleTimeout and
     * narrowed back to Int, so callers get the converted value rather than the raw one
     * setRequestLimit stored.
     */
    override val requestLimit: Int
        get() = converter.scaleTimeout(_requestLimit.toLong()).toInt()

    /**
     * Uses the same conversion as requestLimit, applied to the stored value whose default is 1000.
     */
    override val storeLimit: Int
        get() = converter.scaleTimeout(_storeLimit.toLong()).toInt()

    override val isPartialViewEnabled: Boolean
        get() = _partialViewEnabled

    override fun setRequestLimit(limit: Int) {
        _requestLimit = limit
    }

    override fun setStoreLimit(limit: Int) {
        _storeLimit = limit
    }

    override fun setFeatureEnabled(enabled: Boolean) {
        _featureEnabled = enabled
    }

    override fun setPartialViewEnabled(enabled: Boolean) {
        this._partialViewEnabled = enabled
    }

    override fun setPartialViewPercentage(percentage: Float) {
        _partialViewPercentage = percentage
    }

    override fun setMaxCallbackThresholdMs(thresholdMs: Int) {
        _maxCallbackThresholdMs = thresholdMs
    }

    /**
     * All four conditions must hold. While the stored flag keeps its default of false, tracing
     * stays off whatever the environment reports.
     */
    override fun isTraceActive(): Boolean =
        environment.isEnabled() && environment.isTracingEnabled() && _featureEnabled && isSupported

    /**
     * Calls reset on each of the six delegates; the private properties read through them, so they
     * see the reset state too.
     */
    override fun resetAll() {
        featureEnabledPreference.reset()
        requestLimitPreference.reset()
        storeLimitPreference.reset()
        maxCallbackThresholdPreference.reset()
        partialViewEnabledPreference.reset()
        partialViewPercentagePreference.reset()
    }
}
