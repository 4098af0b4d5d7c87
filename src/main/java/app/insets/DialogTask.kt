/*
 * Runs on an executor to record a start time on one of two objects, chosen by kind. Kind 0 treats
 * the target as a RatingDetector, and any other value treats it as a RatingDialogDetection.
 * Callers must pass a matching pair, because a mismatched target fails the cast with a
 * ClassCastException.
 */
package app.insets

import app.welsaria.AppHelpers
import app.core.AppContextHolder
import app.lifecycle5.EventDispatcher
import app.logging.SdkLogger

class DialogTask(
    private val target: Any,
    private val kind: Int,
    private val time: Long,
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val detector = target as RatingDetector
                val enabledDetector =
                    if (detector.isEnabled()) {
                        detector
                    } else {
                        null
                    }
                // Continues only when the detector is enabled and the trimmed installer package is
                // com.android.vending. With no context the installer falls back to "other", which
                // never matches.
                val store = enabledDetector?.let { _ ->
                    val installer =
                        AppContextHolder.getContext()?.let { AppHelpers.getInstallerPackage(it) }
                            ?: "other"
                    if (installer.trim() == "com.android.vending") {
                        enabledDetector
                    } else {
                        null
                    }
                }

                if (store != null && EventDispatcher.listener != null) {
                    detector.startTimestamp = time
                    SdkLogger.log("Custom Ratting Dialog API is invoked at $time")
                }
            }
            else -> {
                val detection = target as RatingDialogDetection
                detection.openedAt = time
            }
        }
    }
}
