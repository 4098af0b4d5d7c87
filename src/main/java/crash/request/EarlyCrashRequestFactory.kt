/*
 * Maps a crash JSON payload to a POST request on "/crashes", or returns null when no app token can
 * be resolved. The token is taken from the payload's "application_token" first, then from
 * AppContext, then from ViewBridge's extra value for the current context. The payload's "ff" entry
 * is rewritten in place for the feature flags mode before it becomes the request body.
 */
package crash.request

import app.bugupload.BugUploader
import app.welsaria.InstabugUtils
import app.core.AppContextHolder
import app.diagnostics5.SdkHelper
import app.featureflags.FeatureFlagsConfig
import app.mapping.Mapper
import app.reporting.SdkServiceFactory
import app.util3.AppTokenHolder
import app.view.bridge.AppContext
import app.view.bridge.ConfigProvider
import app.view.bridge.ViewBridge
import org.json.JSONArray
import org.json.JSONObject

class EarlyCrashRequestFactory(val settings: ConfigProvider) : Mapper<JSONObject, BugUploader?> {
    override fun map(jsonObject: JSONObject): BugUploader? {
        var uploaderRequest: BugUploader? = null

        val rawResult = runCatching { jsonObject.getString("application_token") }
        val resolvedToken = rawResult.getOrNull()

        // Each fallback runs only when the source before it yields null. A missing
        // "application_token" makes getString throw, and that is caught and turned into null
        // above.
        val fallbackToken = resolvedToken
            ?: AppContext.getInstance().appToken
            ?: AppContextHolder.getContext()?.let { ViewBridge.getInstance(it).extra as String? }

        val appToken = fallbackToken?.let { AppTokenHolder(it, 1) }

        if (appToken == null) {
            InstabugUtils.logError("IBG-CR", "Early crash request factory cannot resolve Instabug SDK app token")
        } else {
            // Any exception thrown while the flags are rewritten is dropped, so the crash is still
            // sent. A mode-1 payload without "ff" therefore keeps its other fields as they are.
            runCatching { sanitizeFeatureFlags(jsonObject) }

            uploaderRequest = BugUploader.RequestBuilder().apply {
                endpoint = "/crashes"
                method = "POST"
                tokenHolder = appToken
                body = jsonObject
            }.build()
        }
        return uploaderRequest
    }

    /**
     * Rewrites the "ff" entry of the crash payload according to the configured feature flags mode.
     */
    private fun sanitizeFeatureFlags(jsonObject: JSONObject) {
        val mode = FeatureFlagsConfig.getInstance().mode
        // Mode 0 drops the flags entirely. Modes other than 0, 1 and 2 leave the payload
        // untouched.
        if (mode == 0) {
            jsonObject.remove("ff")
            return
        }
        if (mode == 1) {
            jsonObject.put("ff", SdkHelper.pairsToJsonObject(jsonObject.getJSONArray("ff")))
            return
        }
        if (mode == 2) {
            // A missing array is treated as empty. For example, 2 flags and 1 existing experiment
            // leave 3 entries in "experiments", and then "ff" is removed.
            val ff = runCatching { jsonObject.getJSONArray("ff") }.getOrDefault(JSONArray())
            val experiments = runCatching { jsonObject.getJSONArray("experiments") }.getOrDefault(JSONArray())
            repeat(ff.length()) { index ->
                experiments.put(SdkServiceFactory.formatKeyValue(ff.getJSONObject(index)))
            }

            jsonObject.put("experiments", experiments)
            jsonObject.remove("ff")
        }
    }
}
