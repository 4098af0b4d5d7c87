/*
 * Measures how long a rating dialog stays open and how long the keyboard was shown, then reports
 * both as a session event. showError records the open time, and showMessage records the dismiss
 * and end times. Each acts only when the trimmed message equals PlayCoreDialogWrapperActivity, and
 * each hops through BackgroundExecutor onto the shared executor so the writes stay ordered. attach
 * installs the keyboard listener, which accumulates its totals in state. EndDetectionTask then
 * calls reportRatingData and reset, which read and clear those fields.
 */
package app.insets

import android.app.Activity
import android.os.Build
import app.welsaria.AppHelpers
import app.core.AppContextHolder
import app.executor.BackgroundExecutor
import app.lifecycle5.EventDispatcher
import app.session.SessionEvent2
import app.sessionconfig.FeatureFlags
import app.sessionconfig.SettingsStore
import com.instabug.library.model.k_2
import java.lang.ref.WeakReference
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

class RatingDialogDetection(
    private val executor: Executor,
    private val state: k_2,
    private val configs: FeatureFlags,
    private val sessionConfigs: SettingsStore,
) : NavigationCallbacks {

    var openedAt: Long? = null
    var dismissedAt: Long? = null
    var endedAt: Long? = null

    override fun attach(activity: Activity) {
        executor.execute {
            // The keyboard check relies on WindowInsets.isVisible, which needs API 30 (R), so
            // older devices get no keyboard tracking.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val insetsAttacher = WindowInsetsAttacher(activity, state)
                activity.window?.decorView?.apply {
                    setOnApplyWindowInsetsListener(KeyboardInsetsListener(insetsAttacher))
                }
                // reset reads this reference to detach the listener from the decor view.
                state.d = WeakReference(insetsAttacher)
            }
        }
    }

    override fun showError(message: String?) {
        val openedAtTimestamp = System.nanoTime() / 1_000L // Converting to micro seconds
        if (message?.trim() == "PlayCoreDialogWrapperActivity") {
            val listener = Runnable { executor.execute(DialogTask(this, 1, openedAtTimestamp)) }
            BackgroundExecutor.execute("RATING_DIALOG_EXECUTOR", listener)
        }
    }

    override fun showMessage(message: String?) {
        val dismissAtTimestamp = System.nanoTime() / 1_000L
        // Dismissal uses the monotonic clock so it can be subtracted from openedAt. The end time
        // uses the wall clock, converted from milliseconds to microseconds.
        val endAtTimestamp = TimeUnit.MILLISECONDS.toMicros(System.currentTimeMillis())

        if (message?.trim() == "PlayCoreDialogWrapperActivity") {
            val listener = Runnable { executor.execute(EndDetectionTask(this, dismissAtTimestamp, endAtTimestamp)) }
            BackgroundExecutor.execute("RATING_DIALOG_EXECUTOR", listener)
        }
    }

    companion object {
        fun reportRatingData(detection: RatingDialogDetection) {
            // Missing timestamps count as 0. Example: opened at 2_000_000 and dismissed at
            // 5_000_000 give a duration of 3_000_000 microseconds.
            val duration = (detection.dismissedAt ?: 0L) - (detection.openedAt ?: 0L)
            val endTime = detection.endedAt ?: 0L
            val store =
                AppContextHolder.getContext()?.let { AppHelpers.getInstallerPackage(it) }
                    ?: "other"
            // Reports only for the com.android.vending installer, with all three timestamps
            // positive and dismissal strictly after opening. Otherwise nothing is sent.
            if (store.trim() == "com.android.vending" && detection.openedAt?.let { it > 0 } == true && detection.dismissedAt?.let { it > 0 } == true && detection.endedAt?.let { it > 0 } == true && (detection.dismissedAt ?: 0L) > (detection.openedAt ?: 0L)
            ) {
                val keyboardDuration =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        // On API 30+ a non-positive total becomes null. Older devices, which have
                        // no keyboard tracking, always report 0.
                        detection
                            .state
                            .b
                            .takeIf { it > 0 }
                    } else {
                        0L
                    }

                val data = RatingDialogData(
                    endTime,
                    duration,
                    keyboardDuration
                )
                EventDispatcher.dispatch(SessionEvent2.RatingDialogEvent(data), true)
            }
        }

        fun reset(detection: RatingDialogDetection) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Detaches the insets listener and clears the keyboard state, so the next dialog
                // starts its totals from zero.
                detection.state.apply {
                    d
                        ?.get()
                        ?.activityRef
                        ?.get()
                        ?.window
                        ?.decorView
                        ?.setOnApplyWindowInsetsListener(null)
                    d = null
                    e = null
                    b = 0
                }
            }

            detection.openedAt = null
            detection.dismissedAt = null
            detection.endedAt = null
        }
    }
}
