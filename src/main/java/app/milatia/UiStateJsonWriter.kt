/*
 * Adds a "uis" object to the session JSON only when the event has a positive dcTotal or non-empty
 * UI lines; otherwise obj is left untouched. Inside that object, rendered and skipped counts are
 * written only when they are nonzero, and the serialized UI lines go under "uil".
 */
package app.milatia

import app.serialization.JsonListSerializer
import app.session.SessionWriter
import app.tracing.cache.SessionEvent2
import org.json.JSONArray
import org.json.JSONObject

class UiStateJsonWriter(private val mapper: JsonListSerializer) : SessionWriter {

    override fun write(event: SessionEvent2, obj: JSONObject) {
        val uiLines = event.uiLines?.takeIf { it.isNotEmpty() }
        val uiLinesArray: JSONArray? = uiLines?.let(mapper::toJsonArray)
        val landmarkCounts = event.counts
        // Web view counts on their own never cause "uis" to be written.
        val uiStateObject = if ((landmarkCounts?.dcTotal ?: 0) > 0 || uiLinesArray != null) JSONObject() else null
        if (uiStateObject != null) {
            if (landmarkCounts != null) {
                // The skipped count is total minus rendered minus UI lines; for example, total 10,
                // rendered 4 and 3 lines give dcsl 2, and a result of 0 is omitted.
                if (landmarkCounts.dcRendered != 0)
                    uiStateObject.put("dcrl", landmarkCounts.dcRendered)
                (landmarkCounts.dcTotal - landmarkCounts.dcRendered - (event.uiLines?.size ?: 0)).takeIf { it != 0 }
                    ?.let { skippedCount -> uiStateObject.put("dcsl", skippedCount) }
            }
            if (landmarkCounts != null) {
                // The web view skipped count is wvTotal minus web view events minus wvRendered;
                // for example, 8 − 2 − 5 gives wv_dcsl 1.
                if (landmarkCounts.wvRendered != 0)
                    uiStateObject.put("wv_dcrl", landmarkCounts.wvRendered)
                ((landmarkCounts.wvTotal - event.webViewEventCount()) - landmarkCounts.wvRendered)
                    .takeIf { it != 0 }
                    ?.let { skippedCount -> uiStateObject.put("wv_dcsl", skippedCount) }
            }
            if (uiLinesArray != null) {
                uiStateObject.put("uil", uiLinesArray)
            }
            obj.put("uis", uiStateObject)
        }
    }
}
