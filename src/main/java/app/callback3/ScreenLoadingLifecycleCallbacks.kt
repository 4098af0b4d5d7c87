/*
 * Forwards activity lifecycle events to a native screen loading repo, off the calling thread. Each
 * callback hands one task to the executor; the task checks shouldReport, then records a stage
 * under the activity's name, so the repo sees calls in whatever order the executor runs them. The
 * two creation callbacks also record the event timestamp, pause records only the name, and resume
 * below API 29 also posts to the main thread handler. Failures inside a task are caught and passed
 * with the logger to c_2.h, so they do not escape into the executor.
 */
package app.callback3

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.os.Handler
import app.core.ExcludedActivity
import app.dispatch.TaskRunnable
import app.lifecycle4.ActivityLifecycleCallback
import app.logging.ErrorLogger
import app.mapping2.ResultSupplier
import app.prefs.SettingsStore
import app.screen.getActivityName
import app.screenloading.NativeScreenLoadingRepo
import apm.TimeSource
import com.google.crypto.tink.aead.c_2
import java.util.concurrent.Executor

internal class ScreenLoadingLifecycleCallbacks(
        private val executor: Executor,
        private val mainThreadHandlerProvider: ResultSupplier,
        private val configurationProvider: SettingsStore,
        private val nativeScreenLoadingRepo: NativeScreenLoadingRepo,
        private val logger: ErrorLogger
) : ActivityLifecycleCallback {

    /**
     * Evaluated inside each executor task, not when the event fires, so isReady is read at run
     * time; activities implementing ExcludedActivity are never reported, whatever the setting.
     */
    private fun Activity.shouldReport() = this !is ExcludedActivity && configurationProvider.isReady

    /**
     * Records the pre-create timestamp, then stage 0; the later callbacks pass 1 through 8 in the
     * order create, post-create, pre-start, start, post-start, pre-resume, resume and post-resume.
     */
    override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?, timeSource: TimeSource, timestamp: Long) {
        executor.execute {
            try {
                activity.run {
                    if (shouldReport()) {
                        val name = getActivityName()
                        nativeScreenLoadingRepo.recordPreCreated(timestamp, name)
                        nativeScreenLoadingRepo.recordStage(getActivityName(), timeSource, 0)
                    }
                }
            } catch (e: Throwable) {
                // Catching Throwable keeps a failing repo call or name lookup from propagating out
                // of the executor task; every callback below repeats this pattern.
                c_2.h(logger, "error while handling native screen loading callback: onActivityPreCreated", e)
            }
        }
    }

    /**
     * Same as pre-create, but records the created timestamp and stage 1; the repo receives the two
     * timestamps for one activity as separate calls from separate tasks.
     */
    override fun onActivityCreated(
            activity: Activity,
            savedInstanceState: Bundle?,
            timeSource: TimeSource,
            timestamp: Long
    ) {
        executor.execute {
            try {
                activity.run {
                    if (shouldReport()) {
                        val name = getActivityName()
                        nativeScreenLoadingRepo.recordCreated(timestamp, name)
                        nativeScreenLoadingRepo.recordStage(getActivityName(), timeSource, 1)
                    }
                }
            } catch (e: Throwable) {
                c_2.h(logger, "error while handling native screen loading callback: onActivityCreated", e)
            }
        }
    }

    /**
     * Post-created carries no timestamp, so only stage 2 is recorded with the time source.
     */
    override fun onActivityPostCreated(activity: Activity, savedInstanceState: Bundle?, timeSource: TimeSource) {
        executor.execute {
            try {
                activity.run {
                    if (shouldReport()) {
                        nativeScreenLoadingRepo.recordStage(getActivityName(), timeSource, 2)
                    }
                }
            } catch (e: Throwable) {
                c_2.h(logger, "error while handling native screen loading callback: onActivityPostCreated", e)
            }
        }
    }

    override fun onActivityPreStarted(activity: Activity, timeSource: TimeSource) {
        executor.execute {
            try {
                activity.run {
                    if (shouldReport()) {
                        nativeScreenLoadingRepo.recordStage(getActivityName(), timeSource, 3)
                    }
                }
            } catch (e: Throwable) {
                c_2.h(logger, "error while handling native screen loading callback: onActivityPreStarted", e)
            }
        }
    }

    override fun onActivityStarted(activity: Activity, timeSource: TimeSource) {
        executor.execute {
            try {
                activity.run {
                    if (shouldReport()) {
                        nativeScreenLoadingRepo.recordStage(getActivityName(), timeSource, 4)
                    }
                }
            } catch (e: Throwable) {
                c_2.h(logger, "error while handling native screen loading callback: onActivityStarted", e)
            }
        }
    }

    override fun onActivityPostStarted(activity: Activity, timeSource: TimeSource) {
        executor.execute {
            try {
                activity.run {
                    if (shouldReport()) {
                        nativeScreenLoadingRepo.recordStage(getActivityName(), timeSource, 5)
                    }
                }
            } catch (e: Throwable) {
                c_2.h(logger, "error while handling native screen loading callback: onActivityPostStarted", e)
            }
        }
    }

    override fun onActivityPreResumed(activity: Activity, timeSource: TimeSource) {
        executor.execute {
            try {
                activity.run {
                    if (shouldReport()) {
                        nativeScreenLoadingRepo.recordStage(getActivityName(), timeSource, 6)
                    }
                }
            } catch (e: Throwable) {
                c_2.h(logger, "error while handling native screen loading callback: onActivityPreResumed", e)
            }
        }
    }

    /**
     * The handler post runs on the calling thread, before the executor task and outside its try
     * block, so a supplier result that is not a Handler throws a ClassCastException to the caller;
     * the posted TaskRunnable gets this callback and the activity.
     */
    override fun onActivityResumed(activity: Activity, timeSource: TimeSource, timestamp: Long) {
        // Below API 29, a task is also posted to the front of the main thread queue
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            (mainThreadHandlerProvider.invoke() as Handler).postAtFrontOfQueue(TaskRunnable(12, this, activity))
        }
        // Stage 7 is recorded on every API level, independent of the front-of-queue post above.
        executor.execute {
            try {
                activity.run {
                    if (shouldReport()) {
                        nativeScreenLoadingRepo.recordStage(getActivityName(), timeSource, 7)
                    }
                }
            } catch (e: Throwable) {
                c_2.h(logger, "error while handling native screen loading callback: onActivityResumed", e)
            }
        }
    }

    override fun onActivityPostResumed(activity: Activity, timeSource: TimeSource) {
        executor.execute {
            try {
                activity.run {
                    if (shouldReport()) {
                        nativeScreenLoadingRepo.recordStage(getActivityName(), timeSource, 8)
                    }
                }
            } catch (e: Throwable) {
                c_2.h(logger, "error while handling native screen loading callback: onActivityPostResumed", e)
            }
        }
    }

    /**
     * Pause records only the activity name through recordPaused, with no stage number or time
     * source, although timeSource is passed in.
     */
    override fun onActivityPaused(activity: Activity, timeSource: TimeSource) {
        executor.execute {
            try {
                activity.run {
                    if (shouldReport()) {
                        nativeScreenLoadingRepo.recordPaused(getActivityName())
                    }
                }
            } catch (e: Throwable) {
                c_2.h(logger, "error while handling native screen loading callback: onActivityPaused", e)
            }
        }
    }
}
