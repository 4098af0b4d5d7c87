/*
 * Keeps a bounded, oldest-first list of user steps: each step passed to invoke is appended after
 * the oldest entry is dropped once the list reaches its cap. Removal and addition are guarded
 * separately, so a failure in either is reported and logged without stopping the other.
 */
package app.screens

import app.cleansing.ObjectCallback
import app.diagnostics4.DiagnosticsLogger
import app.onboarding.TaggedHandler
import app.reporting.SdkServiceFactory
import app.text.MessageFormatter
import com.instabug.library.model.i_2
import java.util.Collections

class BoundedStepLog : ObjectCallback {
    val limit: TaggedHandler? = null
    val steps: MutableList<i_2> = Collections.synchronizedList(ArrayList(100))

    /**
     * The cast sits outside both guarded blocks, so an argument that is not an i_2 throws to the
     * caller.
     */
    override fun invoke(step: Any) {
        val log = step as i_2
        // If we've reached our limit value, remove the first element in the list to keep the limit stable
        runCatching {
            val size = steps.size
            val limit = limit
            // The cap is 100 when limit is null, else limit.scaleTimeout(100) as Int; with a cap
            // of 100 and 100 stored steps, index 0 is dropped and the add brings the size back to
            // 100.
            if (size >= (if (limit != null) limit.scaleTimeout(100).toInt() else 100)) {
                steps.removeAt(0)
            }
        }.exceptionOrNull()?.let { e ->
            val message = MessageFormatter.withCause("Error while removing step from user steps", e)
            SdkServiceFactory.reportError(0, message, e)
            DiagnosticsLogger.logError("IBG-Core", message, e)
        }

        // Add step
        runCatching {
            steps.add(log)
        }.exceptionOrNull()?.let { e ->
            val message = MessageFormatter.withCause("Error while adding step to user steps", e)
            SdkServiceFactory.reportError(0, message, e)
            DiagnosticsLogger.logError("IBG-Core", message, e)
        }
    }
}
