/*
 * Tracks UI traces keyed by a screen name rather than by activity instance, with screenName
 * holding the name of the trace currently open. recordTrace starts a trace on the current activity
 * and is driven by ScreenChangedTask, which first finishes the previous screen's trace. Pauses
 * post a DispatchTask and new sessions post a TaskRunnable, both on the executor, and
 * session-observer registration failures are caught.
 */
package app.ixdador

import android.app.Activity
import android.os.PowerManager
import announcement.db.AppUtils
import app.welsaria.DeviceInfoReader
import app.core.ExcludedActivity
import app.device.DeviceInfoSourceImpl
import app.dispatch.TaskRunnable
import app.lifecycle4.ActivityLifecycleCallback
import app.logging.ErrorLogger
import app.mapping2.SdkCore
import app.prefs.ConfigurationHolder
import app.report.ReportUtils
import app.screens.ActivityTracker
import app.session.Session
import app.tasks.DispatchTask
import app.tracing.cache.CoreSession
import app.tracing.ui.CpTraceStore
import app.tracing.ui.TraceManagerImpl
import app.trace.MilaTiaInitParams
import apm.TimeSource
import java.util.concurrent.Executor
import session.SessionStartListener

internal class NativeMilaTiaHandler(
    val activityProvider: ActivityTracker,
    val executor: Executor,
    val featureFlags: ConfigurationHolder,
    val traceRecorder: CpTraceStore,
    val logger: ErrorLogger,
    val deviceInfo: DeviceInfoSourceImpl
) : ActivityLifecycleCallback, SessionStartListener {

    /**
     * Empty until the first screen trace starts. ScreenChangedTask treats a blank value as no
     * trace open; otherwise it finishes the trace stored under this name.
     */
    var screenName: String = ""

    override fun registerSessionObserver() {
        runCatching {
            AppUtils.registerListener(this)
        }.onFailure { t ->
            com.google.crypto.tink.aead.c_2.h(logger, "error while registering cp ui trace handler as SessionObserver", t)
        }
    }

    override fun unregisterSessionObserver() {
        runCatching {
            SdkCore.getInstance().sessionObservers.remove(this)
        }.onFailure { t ->
            com.google.crypto.tink.aead.c_2.h(logger, "error while unregistering cp ui trace handler as SessionObserver", t)
        }
    }

    override fun onNewSessionStarted(oldSession: Session?, newSession: Session?) {
        executor.execute(TaskRunnable(17, this, oldSession as CoreSession?))
    }

    override fun onActivityPaused(activity: Activity, timeSource: TimeSource) {
        executor.execute(DispatchTask(this, activity, timeSource, 5))
    }

    /**
     * Does not check the feature flag itself; ScreenChangedTask checks it before calling. No trace
     * starts when there is no current activity or when it is an ExcludedActivity.
     */
    fun recordTrace(traceName: String, startTime: Long, elapsedMs: Long) {
        var activity = activityProvider.getCurrentActivity()
        if (activity == null) {
            logger.log(4)
        }
        if (activity != null) {
            if (activity is ExcludedActivity) {
                activity = null
            }
            if (activity != null) {
                val batteryLevel = DeviceInfoReader.getBatteryLevel(activity)
                val powerManager = activity.getSystemService("power") as PowerManager?
                val isPowerSaveMode = powerManager != null && powerManager.isPowerSaveMode
                val configuration = activity.getResources().getConfiguration()
                val orientation = if (configuration.orientation == 2) "landscape" else "portrait"
                // startTime fills both clock fields and traceName fills both the name and the
                // title. The trace is stored under traceName, so a later finishTrace must use that
                // same name.
                val traceData = MilaTiaInitParams(
                    elapsedMs, startTime, startTime, batteryLevel, isPowerSaveMode, orientation,
                    traceName, traceName
                )
                (traceRecorder as TraceManagerImpl).recordTraceData(traceName, traceData)
                ReportUtils.logScreenTraceStart(logger, traceName)
            }
        }
    }
}
