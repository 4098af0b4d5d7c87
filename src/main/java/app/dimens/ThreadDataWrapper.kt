/*
 * Wraps a thread's JSON in a new object under the key "thread".
 */
package app.dimens

import org.json.JSONObject

object ThreadDataWrapper : Function1<JSONObject, JSONObject> {
    override fun invoke(threadData: JSONObject): JSONObject {
        return JSONObject().put("thread", threadData)
    }
}
