/*
 * Converts several record types into ContentValues rows, JSON payloads or an integer code, with
 * the type given at construction choosing the conversion in transform. Each branch casts its input
 * to the type it expects, so a mapper only works on matching input. Type 5 casts its input and
 * then always throws NullPointerException, and any type outside 0 to 6 treats the input as
 * SrAnalytics. The companion holds the conversion functions, and most of them are public.
 */
package app.core

import android.content.ContentValues
import app.flow.AppLaunchEvent
import app.flow.Entry2
import compose.spans.ComposeSpansModel
import crash.CrashInfo
import mapper.ContentValuesMapper
import metrics.HashMapStore
import org.json.JSONArray
import org.json.JSONObject
import cytelin.SrAnalytics
import webview.WebViewCacheModel

class PayloadMapper(val type: Int) : ContentValuesMapper<Any?> {
    override fun transform(from: Any?): Any? {
        return when (type) {
            0 -> mapToObject(from as Pair<*, *>)
            1 -> startupEventToEventValues(from as AppLaunchEvent)
            2 -> convertEntryListCompanion(from as List<Entry2>?)
            3 -> runtimeMetricsToJson(from as HashMapStore)
            4 -> (from as CrashInfo).toJson()
            5 -> {
                from as ComposeSpansModel
                throw NullPointerException()
            }
            6 -> webViewToContentValues(from as Pair<*, *>)
            else -> (from as SrAnalytics).toJson()
        }
    }

    companion object {
        /**
         * Maps a platform name in first, which must be a String, to a fixed code; for example,
         * "RN" gives 4. Any other name falls back to second, which must then be a Number.
         */
        fun mapToObject(pair: Pair<*, *>): Int = when (pair.first as String) {
            "ANDROID" -> 2
            "FLUTTER" -> 8
            "XAMARIN" -> 5
            "UNITY" -> 7
            "RN" -> 4
            "CORDOVA" -> 6
            else -> (pair.second as Number).toInt()
        }

        /**
         * Builds one row of seven columns from the event, with one put per field.
         */
        fun startupEventToEventValues(event: AppLaunchEvent): ContentValues {
            val contentValues = ContentValues()
            contentValues.put("name", event.name)
            contentValues.put("start_time_stamp_mu", event.startTime)
            contentValues.put("start_time_mu", event.endTime)
            contentValues.put("app_launch_id", event.appLaunchId)
            contentValues.put("apm_session_id", event.activityName)
            contentValues.put("first_core_session_id", event.launchSource)
            contentValues.put("is_background", event.isColdStart)
            return contentValues
        }

        /**
         * Returns null for a null or empty list, so callers never get an empty array. Each entry
         * becomes an object with short keys, and "if" is always true.
         */
        fun convertEntryListCompanion(list: List<Entry2>?): JSONArray? = list?.takeIf { it.isNotEmpty() }?.map { entry ->
            JSONObject().also { json ->
                json.put("bg", entry.isBackground)
                json.put("n", entry.name)
                json.put("st", entry.startTimeStamp)
                json.put("if", true)
                json.put("fsid", entry.firstSessionId)
                // duration is only reported when the end time is not before the start time
                val numberOrNull = entry.endTime?.toLong()?.takeIf { it >= entry.startTime }?.minus(entry.startTime)
                // JSONObject.put returns the same object and never null, so er is written only
                // when there is no duration. For example, start 100 and end 250 give dmus 150 and
                // no er, while end 50 gives no dmus and an er taken from abandonState.
                if (numberOrNull == null || json.put("dmus", numberOrNull) == null) {
                    val er = when (entry.abandonState) {
                        1 -> "abandonment"
                        2 -> "force_abandonment"
                        else -> null
                    }
                    if (er != null) {
                        json.put("er", er)
                    }
                }
                // Attributes are nested under att only when the map is non-empty.
                entry.attributes.takeIf { it.isNotEmpty() }?.let { json.put("att", JSONObject(it)) }
            }
        }?.let { JSONArray(it) }

        /**
         * Copies each state entry whose key and value are both non-null into the object.
         */
        private fun CrashInfo.toJson(): JSONObject = JSONObject().also { json ->
            val state = state
            state?.f()?.forEach { entry ->
                val key = entry.b()
                if (key != null) {
                    val value = entry.c()
                    if (value != null) {
                        json.put(key, value)
                    }
                }
            }
            // reported_at is kept only when state is null or its T is 0; for example, a T of 5
            // suppresses it.
            val reportedAt: Long? = reportedAt.takeUnless { (state?.T ?: 0L) != 0L }
            if (reportedAt != null) {
                json.put("reported_at", reportedAt)
            }
            val title = title
            if (title != null) {
                json.put("title", title)
            }
            val threadsDetails = threadsDetails
            if (threadsDetails != null) {
                json.put("threads_details", threadsDetails)
            }
            // handled is always false in this payload.
            json.put("handled", false)
        }

        /**
         * Reads both counters at call time, and errors are copied key by key into a nested e
         * object.
         */
        fun runtimeMetricsToJson(store: HashMapStore): Any = JSONObject().apply {
            put("stc", store.stcCounter.get())
            put("sdc", store.sdcCounter.get())
            put("e", store.errors.let { errs ->
                JSONObject().apply {
                    errs.forEach { (k, v) -> put(k, v) }
                }
            })
        }

        /**
         * dd lists a reason for each positive drop counter and for the disk-size flag, and is left
         * out when none apply.
         */
        fun SrAnalytics.toJson(): JSONObject = JSONObject().also { json ->
            val dropReasons = JSONArray()
            if (samplingDrops > 0L) {
                dropReasons.put("Sampling")
            }
            if (sessionStorageViolationDrops > 0L) {
                dropReasons.put("SessionSize")
            }
            if (aggregateStorageViolation) {
                dropReasons.put("DiskSize")
            }
            if (screenshotsStorageViolationDrops > 0L) {
                dropReasons.put("ScreenshotsSize")
            }
            val notNullJsonArray = dropReasons.takeIf { it.length() > 0 }
            if (notNullJsonArray != null) {
                json.put("dd", notNullJsonArray)
            }
            json.put("il", ibgLogsCount)
            json.put("nl", networkLogsCount)
            json.put("ul", userStepsCount)
            json.put("sml", screenshotsMetadataCount)
            // t is the sum of the four log counts; for example, 2, 3, 1 and 4 give 10.
            json.put("t", ibgLogsCount + networkLogsCount + userStepsCount + screenshotsMetadataCount)
            json.put("st", screenshotsCount)
            json.put("s", samplingDrops)
            json.put("ss", sessionStorageViolationDrops)
            json.put("sss", screenshotsStorageViolationDrops)
            json.put("e", JSONArray(errors))
        }

        /**
         * first must be a WebViewCacheModel, and second an optional Long trace id; a null second
         * stores a null ui_trace_id.
         */
        fun webViewToContentValues(`object`: Pair<*, *>): ContentValues {
            val webViewCacheModel = `object`.first as WebViewCacheModel
            val contentValues = ContentValues()
            contentValues.put("url", webViewCacheModel.url)
            contentValues.put("start_timestamp_micro", webViewCacheModel.startTimeMicro)
            contentValues.put("duration_micro", webViewCacheModel.durationMicro)
            contentValues.put("vitals_json", webViewCacheModel.vitalsJsonObject)
            contentValues.put("is_full_screen", webViewCacheModel.isFullScreen)
            contentValues.put("ui_trace_id", `object`.second as Long?)
            return contentValues
        }
    }
}
