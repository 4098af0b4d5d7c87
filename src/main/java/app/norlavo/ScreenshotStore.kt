/*
 * Downscales replay screenshots and writes them through an ordered executor, after the same
 * screenshot has gone through SessionLogStore as a log entry. saveScreenshot resizes on the
 * caller's thread and then queues storeScreenshot on "SR-ordered-exec". storeScreenshot consults
 * SessionLoggingControl for the screenshot quota and reports the result to the monitor. Only when
 * both the log write and the quota allow it does it write the image through the directory executor
 * and add the returned byte count to the controller's screenshot tally.
 */
package app.norlavo

import android.graphics.Bitmap
import app.welsaria.InstabugUtils
import app.core.MaxSessionsTask
import app.core.util.MultiHandler
import app.data.hub.FileOperation2
import app.diagnostics4.DiagnosticsLogger
import app.executor.ManagedExecutorService
import app.executor.TaskExecutor
import app.monitoring.LoggingMonitor
import cytelin.ReplayStoreCallbacks
import app.replaylogs.ScreenshotEvent
import app.repro2.CallableTask
import app.text.buildMessageWith
import com.google.crypto.tink.aead.j

class ScreenshotStore(
    val norlaVoStore: SessionLogStore,
    val scaler: MaxSessionsTask,
    val norlaVoDirectory: FileUtils,
    val masker: MultiHandler,
    executor: ManagedExecutorService,
    val loggingController: SessionLoggingControl,
    loggingMonitor: LoggingMonitor
) : MapNodeTable {

    val executor: TaskExecutor = executor

    val loggingMonitor: ReplayStoreCallbacks = loggingMonitor

    /**
     * Two failure layers: the outer runCatching covers scaling and submission on the caller's
     * thread and reports under "IBG-Core", while the inner one covers storage on the executor
     * thread and reports under "IBG-SR".
     */
    override fun saveScreenshot(screenshot: ScreenshotEvent) {
        runCatching {
            val bitmap = screenshot.bitmap
            screenshot.bitmap = if (bitmap != null) {
                val width = bitmap.width
                val height = bitmap.height
                // A 1080x1920 bitmap whose quarter sides both reach the minimum becomes 270x480; a
                // null bitmap stays null and the event is still queued for storage.
                var newWidth = width * 0.25
                var newHeight = 0.25 * height
                val minSize = scaler.minDimension
                // Scale to a quarter, unless that would drop below the minimum size on the shorter side
                if (newWidth < minSize || newHeight < minSize) {
                    // Both sides are multiplied by the same ratio, the minimum over the shorter
                    // side, so the aspect ratio is kept.
                    val ratio = minSize / (if (width > height) height else width)
                    newWidth = width * ratio
                    newHeight = height * ratio
                }
                Bitmap.createScaledBitmap(bitmap, newWidth.toInt(), newHeight.toInt(), true)
            } else {
                null
            }
            executor.submitSafely(
                "SR-ordered-exec",
            ) {
                runCatching {
                    // Logs and screenshots share the same operations queue, submit the first and move to the second since queue is ordered
                    storeScreenshot(screenshot)
                }.onFailure {
                    val message = "Failure while storing screenshot".buildMessageWith(it)
                    DiagnosticsLogger.reportError(
                        0,
                        message,
                        it
                    )
                    InstabugUtils.logErrorWithThrowable(
                        "IBG-SR",
                        message,
                        it
                    )
                }
            }
        }.onFailure {
            val message = "Something went wrong while saving session replay screenshot".buildMessageWith(it)
            DiagnosticsLogger.reportError(
                0,
                message,
                it
            )
            InstabugUtils.logErrorWithThrowable(
                "IBG-Core",
                message,
                it
            )
        }
    }

    /**
     * The log write must come first because storeLog runs the log quota and cooldown checks, and a
     * rejected log blocks the screenshot file too.
     */
    private fun storeScreenshot(screenshot: ScreenshotEvent) {
        val storedLog = norlaVoStore.storeLog(screenshot)

        val limitState = loggingController.checkScreenshotLimit(screenshot)

        // Progress is reported with every limit state, including rejections, before the write
        // decision.
        loggingMonitor.onProgress(limitState)

        if (storedLog && limitState == 32) {
            runCatching {
                val pathTask = FileOperation2(screenshot, masker)
                val writeTask = CallableTask(
                    5,
                    norlaVoDirectory,
                    pathTask
                )
                // get() blocks the ordered executor until the directory write finishes, so the
                // next queued log or screenshot waits; a null byte count leaves the tally
                // unchanged.
                norlaVoDirectory.executor.submitCallable(
                    "SR-dir-exec",
                    writeTask
                ).get()?.let { bytes: Long ->
                    loggingController.addScreenshotBytes(bytes)
                }
            }.onFailure { replayError ->
                loggingMonitor.onError(replayError)
            }.j(
                message = "Error while storing screenshot in SR",
                tag = "IBG-SR"
            )
        }
    }
}
