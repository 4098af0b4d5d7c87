/*
 * Handles a screen change on the executor: it finishes the previous screen's trace, starts one for
 * the new screen and stores the new name in the handler's screenName. Nothing happens for a null
 * or blank name, or when the feature is unavailable.
 */
package app.ixdador

import app.core.ExcludedActivity
import app.report.ReportUtils
import app.tracing.ui.TraceManagerImpl

internal class ScreenChangedTask(
    private val handler: NativeMilaTiaHandler,
    private val startTime: Long,
    private val elapsedMs: Long,
    private val traceName: String?
) : Runnable {

    override fun run() {
        runCatching {
            if (traceName != null) {
                if (traceName.isNotBlank() && handler.featureFlags.isAvailable()) {
                    // A blank screenName means no screen trace is open yet, so only the new one
                    // starts.
                    if (handler.screenName.isBlank()) {
                        handler.recordTrace(traceName, startTime, elapsedMs)
                    } else {
                        var activity = handler.activityProvider.getCurrentActivity()
                        if (activity == null) {
                            handler.logger.log(4)
                        }
                        if (activity != null) {
                            if (activity is ExcludedActivity) {
                                activity = null
                            }
                            if (activity != null) {
                                val screenName = handler.screenName
                                // The same startTime ends the old trace and starts the new one.
                                // E.g. with screenName "Home" and traceName "Cart", the Home trace
                                // is finished, a Cart trace is recorded and screenName becomes
                                // "Cart"; passing the current name again finishes that trace and
                                // restarts it.
                                val screenSession = ReportUtils.createScreenSession(
                                    activity,
                                    handler.deviceInfo,
                                    startTime
                                )
                                val finishedTrace = (handler.traceRecorder as TraceManagerImpl).finishTrace(screenName, screenSession)
                                if (finishedTrace != null) {
                                    ReportUtils.logScreenTraceEnd(
                                        handler.logger,
                                        screenName,
                                        finishedTrace
                                    )
                                }
                            }
                        }
                        handler.recordTrace(traceName, startTime, elapsedMs)
                    }
                    // Updated even when no activity was available and nothing was recorded.
                    handler.screenName = traceName
                }
            }
        }.onFailure { t ->
            com.google.crypto.tink.aead.c_2.h(handler.logger, "Error while handling cp screen changed while starting ui trace for " + traceName, t)
        }
    }
}
