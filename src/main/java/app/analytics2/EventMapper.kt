/*
 * Converts cached telemetry and crash data into storage rows or upload payloads, with the
 * conversion chosen by the integer given at construction. Span lists, Compose span caches and
 * WebView traces become JSONArrays, while flow attributes and Compose span rows become
 * ContentValues. An early-crash JSON paired with a server response becomes CrashMetadata, and any
 * other kind turns a stats map into a web-vitals JSON string. Each call casts its untyped input to
 * the type its kind expects, so callers must pass that type. The companion helpers are shared by
 * the crash and WebView branches.
 */
package app.analytics2

import android.content.ContentValues
import app.crash.CrashMetadata
import app.diagnostics4.DiagnosticsLogger
import app.diagnostics5.SdkHelper
import app.flow.FlowAttributeRecord
import app.mapping.ContentValuesMapper
import app.tracing.cache.SpanData
import com.instabug.library.networkv2.RequestResponse
import compose.spans.ComposeSpansCacheModel
import org.json.JSONArray
import org.json.JSONObject
import webview.WebViewCacheModel
import webview.WebVitals

// mappingKind selects which conversion map() performs
class EventMapper(private val mappingKind: Int) : ContentValuesMapper {

    override fun map(value: Any?): Any? {
        when (this.mappingKind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val spanDataList = value as List<SpanData>?
                val nonEmpty = spanDataList?.takeIf { it.isNotEmpty() }
                // A null or empty list yields null rather than an empty array, and each span
                // becomes an object keyed n, st, dmus, an optional att and bg.
                return nonEmpty?.let { list ->
                    val entries = ArrayList<JSONObject>(list.size)
                    for (spanData in list) {
                        val obj = JSONObject()
                        obj.put("n", spanData.name)
                        obj.put("st", spanData.startTimeMicro)
                        obj.put("dmus", spanData.durationMicro)
                        val attributes: Map<String, String>? = spanData.attributes
                        // The att key is written only when attributes exist and are non-empty, so
                        // an empty map leaves it out entirely.
                        val attributesNonEmpty = attributes?.takeIf { it.isNotEmpty() }
                        if (attributesNonEmpty != null) {
                            val attrObj = JSONObject()
                            for (key in attributesNonEmpty.keys) {
                                attrObj.put(key, attributesNonEmpty[key])
                            }
                            obj.put("att", attrObj)
                        }
                        obj.put("bg", spanData.isBackground)
                        entries.add(obj)
                    }
                    JSONArray(entries as Collection<*>?)
                }
            }

            1 -> {
                val entry = value as FlowAttributeRecord
                val values = ContentValues()
                values.put("flow_id", entry.flowId)
                values.put("key", entry.key)
                values.put("value", entry.value)
                return values
            }

            // The pair holds the stored crash JSON and the server response, and metadata is built
            // only when the response body is a JSON string carrying an id.
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val pair = value as Pair<JSONObject, RequestResponse?>
                val s = pair.first
                // Any exception, such as malformed title JSON, is caught and the Result is passed
                // to SdkHelper.logFailure with a message, so a failure yields null.
                return runCatching {
                    val r = pair.second
                    val body = r?.responseBody
                    // A non-String body, a body that is not valid JSON, or one without an id all
                    // leave id null, which makes the branch return null.
                    val id = if (body != null) {
                        (body as? String)?.let { JSONObject(it) }?.let { getStringOrNull(it, "id") }
                    } else null

                    if (id != null) {
                        // The title field holds a JSON string whose nested error object supplies
                        // the message and the exception name, and a missing name falls back to an
                        // empty string.
                        val error = getStringOrNull(s, "title")?.let { JSONObject(it) }?.optJSONObject("error")
                        val message = error?.let { getStringOrNull(it, "message") }
                        val exceptionType = error?.let { getStringOrNull(it, "name") } ?: ""
                        val userAttributes = parseUserAttributes(s)
                        CrashMetadata(id, exceptionType, "Crash", message, userAttributes)
                    } else null
                }.also { SdkHelper.logFailure(it, "Failed to map EarlyCrash to CrashMetadata", true) }
                    .getOrNull()
            }

            3 -> {
                @Suppress("UNCHECKED_CAST")
                val list = value as List<ComposeSpansCacheModel>?
                return runCatching {
                    // If any model's span JSON fails to parse, the whole list maps to null, not
                    // just that entry.
                    list?.takeIf { it.isNotEmpty() }?.let { entries ->
                        val converted = ArrayList<JSONObject>()
                        for (model in entries) {
                            val json = model.spansJsonString
                            var entry: JSONObject? = null
                            // Models with null or empty span JSON are skipped, so a list whose two
                            // models hold "" and "[]" yields one entry with an empty stgs array.
                            if (json != null && json.isNotEmpty()) {
                                entry = JSONObject()
                                entry.put("n", model.name)
                                entry.put("stgs", JSONArray(json))
                            }
                            if (entry != null) converted.add(entry)
                        }
                        JSONArray(converted as Collection<*>?)
                    }
                }.getOrNull()
            }

            4 -> {
                @Suppress("UNCHECKED_CAST")
                val pair = value as Pair<ComposeSpansCacheModel, String>
                val values = ContentValues()
                val model = pair.first
                val sessionId = pair.second
                values.put("composable_name", model.name)
                values.put("spans", model.spansJsonString)
                values.put("session_id", sessionId)
                return values
            }

            5 -> {
                @Suppress("UNCHECKED_CAST")
                val traces = value as List<WebViewCacheModel?>?
                return webViewTracesToJson(traces)
            }

            else -> {
                // Only keys found in WebVitals.VITAL_KEYS are kept, then lcp_mus and fid_mus are
                // written as longs truncated from doubles and cls as a double; for example,
                // lcp_mus 1234.9 becomes 1234.
                @Suppress("UNCHECKED_CAST")
                val stats = value as Map<String, Any?>?
                return stats?.let { map ->
                    val filtered = LinkedHashMap<Any?, Any?>()
                    for (key in map.keys) {
                        if (WebVitals.VITAL_KEYS.contains(key)) {
                            filtered[key] = map[key]
                        }
                    }
                    // A null map or one with no vital keys yields null, not an empty object
                    // string.
                    filtered.takeIf { it.isNotEmpty() }?.let { filteredMap ->
                        val json = JSONObject()
                        (filteredMap["lcp_mus"] as Double?)?.let { json.put("lcp_mus", it.toLong()) }
                        (filteredMap["cls"] as Double?)?.let { json.put("cls", it.toDouble()) }
                        (filteredMap["fid_mus"] as Double?)?.let { json.put("fid_mus", it.toLong()) }
                        json.toString()
                    }
                }
            }
        }
    }

    /**
     * Each trace goes through galraRioToJson, and a null trace is put as a null slot so positions
     * match the input. Null or empty input returns null, and any exception, such as invalid vitals
     * JSON, is logged through DiagnosticsLogger and also yields null.
     */
    fun webViewTracesToJson(traces: List<WebViewCacheModel?>?): JSONArray? {
        return runCatching {
            traces
                ?.takeIf { it.isNotEmpty() }
                ?.let { list ->
                    val array = JSONArray()
                    for (trace in list) {
                        array.put(trace?.let { galraRioToJson(it) })
                    }
                    array
                }
        }.also { result ->
            result.exceptionOrNull()?.let {
                DiagnosticsLogger.logError(0, "Error occurred while syncing WebViewTraces", it)
            }
        }.getOrNull()
    }

    companion object {
        @JvmStatic
        fun getStringOrNull(obj: JSONObject, key: String): String? {
            // JSONObject.getString throws when the key is missing, and runCatching turns that into
            // null.
            val t = runCatching { obj.getString(key) }
            return t.getOrNull()
        }

        @JvmStatic
        fun galraRioToJson(trace: WebViewCacheModel): JSONObject {
            val obj = JSONObject()
            obj.put("u", trace.url)
            obj.put("st", trace.startTimeMicro)
            obj.put("dmus", trace.durationMicro)
            obj.put("fsc", trace.isFullScreen)
            val vitals = trace.vitalsJsonObject
            // vtl is added only for non-blank vitals text, which must parse as a JSON object or
            // the exception reaches the caller.
            val vitalsNonBlank = vitals?.takeIf { !it.isBlank() }
            if (vitalsNonBlank != null) {
                obj.put("vtl", JSONObject(vitalsNonBlank))
            }
            return obj
        }

        @JvmStatic
        fun parseUserAttributes(s: JSONObject): LinkedHashMap<String, String>? {
            // Returns null when user_attributes is absent; otherwise each value is converted with
            // toString into a LinkedHashMap that keeps the source key order.
            val userAttrs = s.optJSONObject("user_attributes")
            return if (userAttrs != null) {
                val mapped = SdkHelper.jsonToLinkedMap(userAttrs)
                val result = LinkedHashMap<String, String>(mapped.size)
                for (k in mapped.keys) {
                    val v = mapped[k]
                    result[k] = v.toString()
                }
                result
            } else null
        }
    }
}
