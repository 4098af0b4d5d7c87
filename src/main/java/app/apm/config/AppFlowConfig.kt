/*
 * Exposes the app flows feature settings, with each value stored in a preference entry that falls
 * back to a fixed default when nothing is saved. The delegated properties read and write those
 * entries directly. Two results are derived: the request limit goes through the handler's
 * scaleTimeout, and attribute support needs three flags at once.
 */
package app.apm.config

import app.onboarding.TaggedHandler
import app.prefs.ConfigurationHolder
import app.prefs.PreferenceDelegate
import app.prefs.PreferenceDelegateFactory

internal class AppFlowConfig(
    private val featureFlags: ConfigurationHolder,
    private val prefs: TaggedHandler,
    delegateFactory: PreferenceDelegateFactory
) : FeatureSettings {

    /**
     * Defaults when nothing is stored: feature off, attributes on, 200 requests, 1000 stored
     * flows, 5 stored attributes, and an idle threshold of 60 * 1000 = 60000 ms.
     */
    private val featureEnabledPref =
        PreferenceDelegate(delegateFactory.preferences, PREF_FLOWS_FEATURE_ENABLED, false)
    private val attributesEnabledPref =
        PreferenceDelegate(delegateFactory.preferences, PREF_FLOWS_ATTRIBUTES_FEATURED_ENABLED, true)
    private val requestLimitPref =
        PreferenceDelegate(delegateFactory.preferences, PREF_FLOWS_REQUEST_LIMIT, 200)
    private val storeLimitPref =
        PreferenceDelegate(delegateFactory.preferences, PREF_FLOWS_STORE_LIMIT, 1000)
    private val attributesStoreLimitPref =
        PreferenceDelegate(delegateFactory.preferences, PREF_FLOWS_ATTRIBUTES_STORE_LIMIT, 5)
    private val idlingTimeThresholdPref =
        PreferenceDelegate(delegateFactory.preferences, PREF_FLOWS_IDLING_TIME_THRESHOLD_MS, 60 * 1000)

    private var _requestLimit by requestLimitPref
    private var _storeLimit by storeLimitPref
    override var featureEnabled by featureEnabledPref
    private var attributesEnabled by attributesEnabledPref
    private var attributesStoreLimit by attributesStoreLimitPref
    override var idlingTimeThresholdMs by idlingTimeThresholdPref

    override fun getRequestLimit(): Int {
        // The stored Int is widened to Long for scaleTimeout and the result is narrowed back with
        // toInt, which keeps only the low 32 bits if the scaled value is larger.
        return prefs.scaleTimeout(_requestLimit.toLong()).toInt()
    }

    override fun areAttributesEnabled(): Boolean {
        // All three must hold, so with the defaults this is false until featureEnabled is stored
        // as true, even though attributesEnabled defaults to true.
        return featureFlags.isOffline && featureEnabled && attributesEnabled
    }

    companion object {
        private const val PREF_FLOWS_FEATURE_ENABLED = "key_app_flows_feature_enabled"
        private const val PREF_FLOWS_REQUEST_LIMIT = "key_app_flows_request_limit"
        private const val PREF_FLOWS_STORE_LIMIT = "key_app_flows_store_limit"
        private const val PREF_FLOWS_ATTRIBUTES_FEATURED_ENABLED = "key_app_flow_attributes_enabled"
        private const val PREF_FLOWS_ATTRIBUTES_STORE_LIMIT = "key_app_flow_attributes_store_limit"
        private const val PREF_FLOWS_IDLING_TIME_THRESHOLD_MS = "key_app_flows_idling_time_threshold_ms"
    }
}
