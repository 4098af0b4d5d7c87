/*
 * Finishes one rating-dialog detection on an executor by storing the dismiss and end times,
 * reporting the collected data and then clearing it. reset comes after reporting because reporting
 * reads the same fields. Any exception is caught and sent to both the diagnostics and core
 * loggers.
 */
package app.insets

import app.welsaria.CoreLogger
import app.diagnostics4.DiagnosticsLogger
import app.reporting.SdkServiceFactory

class EndDetectionTask(
    private val detection: RatingDialogDetection,
    private val startTime: Long,
    private val endTime: Long,
) : Runnable {

    override fun run() {
        runCatching {
            detection.dismissedAt = startTime
            detection.endedAt = endTime
            RatingDialogDetection.reportRatingData(detection)
            RatingDialogDetection.reset(detection)
        }
            .onFailure { e ->
                val msg = SdkServiceFactory.buildMessage("Error while ending RatingDialogDetection ", e)
                DiagnosticsLogger.report(0, msg, e)
                CoreLogger.logErrorWithThrowable("IBG-Core", msg, e)
            }
    }
}
