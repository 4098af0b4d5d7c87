/*
 * Callable that casts its owner's primary object to ReplayRecordingController and has it create a
 * task from the request id, JSON body, runner and callback. The result is cast to Runnable, so a
 * wrong type throws ClassCastException from call.
 */
package crash.request

import app.core.util.Injectable
import app.exec.TaskRunner
import org.json.JSONObject
import java.util.concurrent.Callable

class CacheExecTask(val owner: Injectable, val requestId: String, val jsonObject: JSONObject, val cacheExecMode: TaskRunner, val callback: (Any) -> Any) : Callable<Any> {
    override fun call(): Any {
        val controllerObj = owner.primary as ReplayRecordingController
        return controllerObj.createTask(requestId, jsonObject, cacheExecMode, callback) as Runnable
    }
}
