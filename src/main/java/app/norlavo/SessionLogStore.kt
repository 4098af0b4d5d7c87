/*
 * Writes replay log events to the files directory after asking SessionLoggingControl whether they
 * fit the current limits. Every check result is reported to the monitor, and failures are routed
 * to its onError.
 */
package app.norlavo

import app.data.hub.LogFileHandler
import app.executor.ManagedExecutorService
import app.executor.TaskExecutor
import app.monitoring.LoggingMonitor
import cytelin.ReplayStoreCallbacks
import app.replaylogs.EventTypeProvider
import app.repro2.CallableTask
import com.google.crypto.tink.aead.d

class SessionLogStore(
    executor: ManagedExecutorService,
    val filesDirectory: FileUtils,
    val loggingController: SessionLoggingControl,
    loggingMonitor: LoggingMonitor
) {

    val executor: TaskExecutor = executor

    val loggingMonitor: ReplayStoreCallbacks = loggingMonitor

    /**
     * Returns true only when the state is 32, the directory task returns a non-null byte count and
     * no exception occurs. The blocking get() keeps writes in the caller's order. recordLog runs
     * only after a successful write, so rejected logs never count toward the cooldown.
     */
    fun storeLog(log: EventTypeProvider): Boolean {
        val logLimitState = loggingController.checkLogLimit(log)
        loggingMonitor.onItem(log, logLimitState)

        // Only state 32 allows the log to be written
        if (logLimitState != 32) {
            return false
        }

        return runCatching {
            val pathTask = LogFileHandler(log)
            val writeTask = CallableTask(5, filesDirectory, pathTask)
            filesDirectory.executor.submitCallable(
                "SR-dir-exec",
                writeTask
            ).get()?.let { bytes: Int ->
                loggingController.recordLog(bytes)
                true
            } ?: false
        }.onFailure { replayError ->
            loggingMonitor.onError(replayError)
        }.d(
            message = "Error while storing log in SR",
            tag = "IBG-SR",
            defaultValue = false,
        )
    }
}
