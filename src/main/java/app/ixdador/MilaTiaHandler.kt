/*
 * Turns activity lifecycle callbacks into UI screen traces kept in a CpTraceStore that is cast to
 * TraceManagerImpl. Each lifecycle callback only posts a Runnable to the executor, so trace work
 * runs off the caller's thread. Each task checks isTraceable, keys the trace as activity name plus
 * instance hash, and catches failures inside its runCatching block. A trace is restored at
 * pre-create, or at create if none exists under that key yet; it is filled with device and timing
 * data on resume and finished with a screen session on pause.
 */
package app.ixdador

import android.app.Activity
import android.os.Bundle
import android.os.PowerManager
import announcement.db.AppUtils
import app.welsaria.DeviceInfoReader
import app.core.ExcludedActivity
import app.device.DeviceInfoSourceImpl
import app.dispatch2.TaskRunner
import app.lifecycle4.ActivityLifecycleCallback
import app.logging.ErrorLogger
import app.mapping2.SdkCore
import app.migration.DatabaseMigrator
import app.prefs.ConfigurationHolder
import app.report.ReportUtils
import app.session.Session
import app.tracing.cache.CoreSession
import app.tracing.ui.CpTraceStore
import app.tracing.ui.TraceManagerImpl
import app.trace.MilaTiaInitParams
import apm.TimeSource
import java.util.concurrent.Executor
import session.SessionStartListener

class MilaTiaHandler(
    private val executor: Executor,
    private val traceStore: CpTraceStore,
    private val flagsProvider: ConfigurationHolder,
    private val logger: ErrorLogger,
    private val deviceInfo: DeviceInfoSourceImpl
) : ActivityLifecycleCallback, SessionStartListener {

    override fun onActivityPreCreated(activity: Activity, bundle: Bundle?, timeSource: TimeSource, elapsedMs: Long) {
        executor.execute(ActivityPreCreatedTask(this, this, elapsedMs, activity))
    }

    override fun onActivityCreatedTrace(activity: Activity, bundle: Bundle?, timeSource: TimeSource, elapsedMs: Long) {
        executor.execute(ActivityCreatedTask(this, this, elapsedMs, activity))
    }

    /**
     * Resume and pause pass the TimeSource itself, so its readings are taken when the task runs on
     * the executor, not when the callback fired.
     */
    override fun onActivityResumed(activity: Activity, timeSource: TimeSource, elapsedMs: Long) {
        executor.execute(ActivityResumedTask(this, this, timeSource, elapsedMs, activity))
    }

    override fun onActivityPaused(activity: Activity, timeSource: TimeSource) {
        executor.execute(ActivityPausedTask(this, this, timeSource, activity))
    }

    override fun registerSessionObserver() {
        runCatching {
            // runCatching keeps a registration failure from propagating to the caller; the
            // throwable and a message are handed to c_2.h together with the logger.
            AppUtils.registerListener(this)
        }.onFailure { t ->
            com.google.crypto.tink.aead.c_2.h(logger, "error while registering native ui trace handler as SessionObserver", t)
        }
    }

    override fun unregisterSessionObserver() {
        runCatching {
            SdkCore.getInstance().sessionObservers.remove(this)
        }.onFailure { t ->
            com.google.crypto.tink.aead.c_2.h(logger, "error while unregistering native ui trace handler as SessionObserver", t)
        }
    }

    override fun onNewSessionStarted(oldSession: Session?, newSession: Session?) {
        // oldSession is cast to CoreSession? on the calling thread, so a non-null session of
        // another type throws here before anything is queued; a null session passes through as
        // null.
        executor.execute(TaskRunner(21, this, oldSession as CoreSession?))
    }

    private fun isTraceable(activity: Activity?): Boolean {
        // True only when the activity is not an ExcludedActivity and the configuration reports the
        // feature available; a null activity is not an ExcludedActivity, so it passes the first
        // test.
        return activity !is ExcludedActivity && flagsProvider.isAvailable()
    }

    private fun createTraceData(elapsedMs: Long, timeSource: TimeSource, activity: Activity): MilaTiaInitParams {
        val monotonicClockMicroseconds = timeSource.getMonotonicClockMicroseconds()
        val microseconds = timeSource.getMicroseconds()
        val level = DeviceInfoReader.getBatteryLevel(activity)
        // "power" is the power service name; if the lookup yields null, power-save mode is
        // reported as false.
        val powerManager = activity.getSystemService("power") as PowerManager?
        val isPowerSaveMode = powerManager != null && powerManager.isPowerSaveMode
        val configuration = activity.getResources().getConfiguration()
        // Configuration orientation 2 is landscape; any other value, including undefined, is
        // reported as portrait.
        val orientation = if (configuration.orientation == 2) "landscape" else "portrait"
        val activityName = DatabaseMigrator.getActivityName(activity)
        // A null title becomes an empty string, so the params always receive a non-null title.
        val title = activity.title?.toString() ?: ""
        return MilaTiaInitParams(
            elapsedMs,
            monotonicClockMicroseconds,
            microseconds,
            level,
            isPowerSaveMode,
            orientation,
            activityName,
            title
        )
    }

    private fun buildTraceId(activity: Activity): String {
        val activityName = DatabaseMigrator.getActivityName(activity)
        // The hash code separates two live instances of the same activity, e.g. "<name>-12345" and
        // "<name>-67890". Pre-create, create, resume and pause all build the key this way, so they
        // address the same trace.
        return "$activityName-${activity.hashCode()}"
    }

    /**
     * Every callback above gives handler and handlerRef the same MilaTiaHandler. Exceptions inside
     * the runCatching block, including a failed TraceManagerImpl cast, are caught and do not reach
     * the executor.
     */
    private class ActivityPreCreatedTask(
        private val handler: MilaTiaHandler,
        private val handlerRef: MilaTiaHandler,
        private val elapsedMs: Long,
        private val activity: Activity
    ) : Runnable {
        override fun run() {
            val activityName = DatabaseMigrator.getActivityName(activity)
            // The message is built before runCatching so the failure handler can name the
            // activity.
            val errorMsg = "error while handling ui trace for $activityName at onActivityPreCreated"
            runCatching {
                if (handler.isTraceable(activity)) {
                    val traceId = handler.buildTraceId(activity)
                    (handlerRef.traceStore as TraceManagerImpl).restoreTrace(elapsedMs, traceId)
                }
            }.onFailure { t ->
                com.google.crypto.tink.aead.c_2.h(handlerRef.logger, errorMsg, t)
            }
        }
    }

    private class ActivityCreatedTask(
        private val handler: MilaTiaHandler,
        private val handlerRef: MilaTiaHandler,
        private val elapsedMs: Long,
        private val activity: Activity
    ) : Runnable {
        override fun run() {
            val activityName = DatabaseMigrator.getActivityName(activity)
            val errorMsg = "error while handling ui trace for $activityName at onActivityCreated"
            runCatching {
                if (handler.isTraceable(activity)) {
                    val traceId = handler.buildTraceId(activity)
                    val traceStore = handlerRef.traceStore
                    val impl = traceStore as TraceManagerImpl
                    val uiTracesMap = impl.uiTracesMap
                    // A trace is restored only when none exists under this key, so a trace already
                    // restored at pre-create is not replaced with the later create timestamp.
                    val existingSession = uiTracesMap[traceId]
                    if (existingSession == null) {
                        impl.restoreTrace(elapsedMs, traceId)
                    }
                }
            }.onFailure { t ->
                com.google.crypto.tink.aead.c_2.h(handlerRef.logger, errorMsg, t)
            }
        }
    }

    private class ActivityResumedTask(
        private val handler: MilaTiaHandler,
        private val handlerRef: MilaTiaHandler,
        private val timeSource: TimeSource,
        private val elapsedMs: Long,
        private val activity: Activity
    ) : Runnable {
        override fun run() {
            val activityName = DatabaseMigrator.getActivityName(activity)
            val errorMsg = "error while handling ui trace for $activityName at onActivityResumed"
            runCatching {
                if (handler.isTraceable(activity)) {
                    val traceId = handler.buildTraceId(activity)
                    // Trace data is recorded under the same key used at pre-create and create; the
                    // screen trace start is then reported under the activity name.
                    val traceData = handler.createTraceData(elapsedMs, timeSource, activity)
                    (handlerRef.traceStore as TraceManagerImpl).recordTraceData(traceId, traceData)
                    ReportUtils.logScreenTraceStart(handlerRef.logger, DatabaseMigrator.getActivityName(activity))
                }
            }.onFailure { t ->
                com.google.crypto.tink.aead.c_2.h(handlerRef.logger, errorMsg, t)
            }
        }
    }

    private class ActivityPausedTask(
        private val handler: MilaTiaHandler,
        private val handlerRef: MilaTiaHandler,
        private val timeSource: TimeSource,
        private val activity: Activity
    ) : Runnable {
        override fun run() {
            val activityName = DatabaseMigrator.getActivityName(activity)
            val errorMsg = "error while handling ui trace for $activityName at onActivityPaused"
            runCatching {
                if (handler.isTraceable(activity)) {
                    val traceId = handler.buildTraceId(activity)
                    val screenSession = ReportUtils.createScreenSession(
                        activity,
                        handlerRef.deviceInfo,
                        timeSource.getMicroseconds()
                    )
                    // The screen session carries the time read now on the executor; a null result
                    // from finishTrace skips the end report.
                    val finishedTrace = (handlerRef.traceStore as TraceManagerImpl).finishTrace(traceId, screenSession)
                    if (finishedTrace != null) {
                        ReportUtils.logScreenTraceEnd(
                            handlerRef.logger,
                            DatabaseMigrator.getActivityName(activity),
                            finishedTrace
                        )
                    }
                }
            }.onFailure { t ->
                com.google.crypto.tink.aead.c_2.h(handlerRef.logger, errorMsg, t)
            }
        }
    }
}
