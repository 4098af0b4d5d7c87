/*
 * Locates the session-replay root directory and runs directory operations and span-id updates on
 * the "SR-dir-exec" executor. submitDirectoryOperation returns the task so callers can block on
 * its result. currentSpanId is written only from inside an executor task, never on the calling
 * thread.
 */
package app.norlavo

import app.welsaria.ErrorLogUtils
import app.diagnostics4.DiagnosticsLogger
import app.executor.TaskExecutor
import app.reporting.SdkServiceFactory
import app.session.ThrowingFunction
import app.norlavo.di.BaseDirectoryGetter
import app.norlavo.di.ContextGetter
import java.io.File
import java.util.concurrent.FutureTask

internal class SessionStorage(
    val executor: TaskExecutor,
    val contextGetter: ContextGetter,
    val baseDirectoryGetter: BaseDirectoryGetter
) {

    /**
     * Returns null if either the context or the base directory is unavailable. The returned
     * directory is not created here.
     */
    fun getNorlaVoDir(): File? =
        contextGetter.invoke()?.let(baseDirectoryGetter)?.let { File(it, "session-replay") }

    fun submitDirectoryOperation(operation: ThrowingFunction): FutureTask<*> {
        // The (storage, operation) argument order builds a kind-1 callable, so the operation
        // receives the root directory, or is skipped when the root is null.
        val opCallable = DirectoryOperationCallable(this, operation)

        return executor.submit("SR-dir-exec", opCallable)
    }

    var currentSpanId: String? = null

    fun updateCurrentSpanId(id: String?) {
        // The assignment is queued rather than done immediately; callers that submit directory
        // work afterwards queue it behind this update.
        executor.execute("SR-dir-exec") {
            runCatching {
                currentSpanId = id
            }.onFailure {
                val msg = "Failure while setting current span ID"
                val messageWith = SdkServiceFactory.buildMessageWith(msg, it)
                DiagnosticsLogger.reportError(0, messageWith, it)
                ErrorLogUtils.logErrorWithThrowable("IBG-SR", messageWith, it)
            }
        }
    }
}
