/*
 * Turns a ResponseData result into an SDKEvent and passes it, with the calling thread's stack
 * trace and a BackgroundAction, to DiagnosticsLogger, then logs a warning naming the event;
 * nothing happens unless both the version check and the diagnostics flag pass.
 */
package app.callback

import app.background.BackgroundAction
import app.diagnostics2.DiagnosticsFlag
import app.diagnostics.di.DiagnosticsLocator
import app.data.ResponseData
import app.diagnostics.logging.DiagnosticsLogger
import app.report.ReportUtils
import app.diagnostics5.SdkHelper
import app.servicelocator.ServiceLocator
import sdkevent.SDKEvent

class DiagnosticEventReporter : ResultCallback {
    override fun onResult(event: ResponseData) {
        if (ReportUtils.isAndroid11OrLater()) {
            val flag = (DiagnosticsLocator.diagnosticsFlag.value as DiagnosticsFlag)
            // shouldReport() yields a function whose result is cast to Boolean; the flag is
            // checked first, so that function is never invoked while the flag is off.
            if (flag.isEnabled() && event.shouldReport().invoke() as Boolean) {
                val key = event.key
                val count = event.count
                val logger = synchronized(ServiceLocator::class.java) {
                    DiagnosticsLogger(11)
                }
                val stackTrace = Thread.currentThread().stackTrace
                val sdkEvent = SDKEvent(key, count)
                DiagnosticsLogger.logWithStackTrace(
                    stackTrace,
                    "logEventImmediately()",
                    sdkEvent,
                    BackgroundAction(5, logger, sdkEvent)
                )
                SdkHelper.logWarning(
                    String.format(
                        "SDK diagnostic event %s reported.",
                        event.toString()
                    )
                )
            }
        }
    }
}
