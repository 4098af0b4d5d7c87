/*
 * Chooses by mode between counting a failed request, deferring a dump, and performing it. Mode 1
 * is what the manager's scheduler fires after its delay; it only submits a mode 2 task to the task
 * executor under the same NetworkDiagnostics name as the counting tasks, so the preference write
 * does not run on the scheduler thread.
 */
package app.lifecycle2

import app.executor.TaskExecutor
import app.feature.FeatureCheckerImpl
import app.logging.SdkLogger

/**
 * Mode 0 counts a failed request, mode 1 queues a dump on the task executor,
 * any other mode dumps the diagnostics to cache.
 */
class NetworkDiagnosticsDumpTask(
    private val manager: NetworkDiagnosticsManager,
    private val mode: Int
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                if ((manager.featureChecker as FeatureCheckerImpl).isEnabled()) {
                    val diagnostics = manager.diagnostics
                    // Mirrors the success path in NetworkDiagnosticsCountTask but increments
                    // failCount; a null wrapper means nothing is counted.
                    if (diagnostics != null) {
                        ++manager.requestCount
                        val todayDiagnostics = diagnostics.today
                        manager.diagnostics = diagnostics.copy(
                            today = todayDiagnostics.copy(failCount = todayDiagnostics.failCount + 1)
                        )
                        SdkLogger.logDebug("IBG-Core", "ND: Number of failed requests increased: ${manager.diagnostics?.today}")
                        manager.scheduleDump()
                    }
                }
            }
            1 -> {
                (manager.taskExecutor as TaskExecutor).execute("NetworkDiagnostics", NetworkDiagnosticsDumpTask(manager, 2))
            }
            else -> {
                SdkLogger.logVerbose("IBG-Core", "Network diagnostics timed dumping to cache")
                SdkLogger.logDebug("IBG-Core", "ND: ${manager.diagnostics}")
                // Writes nothing when requestCount is 0.
                manager.persistDiagnostics()
            }
        }
    }
}
