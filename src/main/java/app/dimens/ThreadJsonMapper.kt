/*
 * Builds one thread's JSON record from its list position, adding the stack trace, the dropped
 * frame count and the main and crashing flags.
 */
package app.dimens

import app.migration.DatabaseMigrator
import org.json.JSONObject

class ThreadJsonMapper(
    @JvmField val crashingThread: Thread,
    @JvmField val maxDepth: Int,
) : Function2<Int, Thread, JSONObject> {
    override fun invoke(index: Int, thread: Thread): JSONObject {
        // Index 0 only decides how the stack trace is recorded. The stored isMain value comes from
        // isMainThread.
        val isMain = index == 0
        val jsonObject = DatabaseMigrator.threadToJson(thread)

        jsonObject.put("isMain", DatabaseMigrator.isMainThread(thread))

        val isCrashing = thread === crashingThread
        // Record is true for the first thread, or for the crashing thread compared by identity.
        val record = isMain || isCrashing
        val (stackTrace, droppedFrames) =
            DatabaseMigrator.formatStackTrace(thread, maxDepth, record, null)

        jsonObject.put("stackTrace", stackTrace)
        jsonObject.put("droppedFrames", droppedFrames)
        jsonObject.put("isCrashing", isCrashing)

        return jsonObject
    }
}
