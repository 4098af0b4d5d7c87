/*
 * Runs an ANR watchdog thread whose life follows the module lifecycle and SDK core events.
 * Settings, feature flags and recorder come lazily from the supplier objects. Lifecycle calls,
 * reconfigure and startThread all consult isEnabled and featureFlags. anrThread holds the single
 * tracked thread, and flag changes reach the recorder before the thread is started or stopped.
 */
package anr

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import app.analytics.AnalyticsTracker
import config.AnrDetectionConfig
import app.welsaria.InstabugUtils
import app.core.AppContextHolder
import app.crash.AnrFeatureFlags
import app.dispatch.TaskRunnable
import app.executor.BackgroundExecutor
import app.jobs.MaintenanceTask
import app.lifecycle.ModuleLifecycle
import app.repro2.AnrRecorder
import app.task.DelayedTask
import statekeys.StateKey

/**
 * ANR detection module.
 */
class AnrDetector : ModuleLifecycle, AnrPluginDelegate {

    /**
     * Watchdog thread
     */
    private var anrThread: AnrDetectorThread? = null

    /**
     * Each lazy field calls its supplier once, on first read, and caches the result.
     */
    private val pluginSettings: AnalyticsTracker by lazy(AnrSettingsSupplier)

    private val featureFlagsValue: AnrFeatureFlags by lazy(FeatureFlagsSupplier)

    private val recorder: AnrRecorder by lazy(RecorderSupplier)

    /**
     * API 29 gives false whatever the flags say; API 30 or newer follows isActive.
     */
    val isEnabled: Boolean
        get() = Build.VERSION.SDK_INT >= 30 && featureFlags.isActive

    val featureFlags: AnrFeatureFlags
        get() {
            return featureFlagsValue
        }

    /**
     * Returns at once when isEnabled is true; otherwise interrupts the thread and drops it so
     * startThread can build a new one.
     */
    override fun stop() {
        if (this.isEnabled) {
            return
        }

        anrThread?.interrupt()
        anrThread = null
    }

    /**
     * Starts the watchdog thread unless [isEnabled] is set.
     */
    override fun wake() {
        InstabugUtils.logDebug("IBG-CR", "Waking ANR plugin delegate")
        if (this.isEnabled) {
            return
        }

        startThread()
    }

    override fun start(context: Context) {
        if (this.isEnabled) {
            return
        }

        BackgroundExecutor.execute(DelayedTask(this, 4))
    }

    /**
     * Starts or stops the watchdog thread according to the current flags.
     */
    fun reconfigure() {
        recorder.updateFlags(this.featureFlags)
        // isEnabled false with isStartable true starts the thread, which is a no-op if one exists;
        // any other combination stops it, e.g. isActive on API 30.
        if (!this.isEnabled && this.featureFlags.isStartable) {
            startThread()
            return
        }

        anrThread?.interrupt()
        anrThread = null
    }

    /**
     * Reacts to SDK core events.
     */
    override fun onSdkCoreEvent(sdkCoreEvent: StateKey) {
        // NetworkKey is matched by equality, the others by type; unmatched keys are ignored.
        when (sdkCoreEvent) {
            StateKey.NetworkKey -> {
                if (featureFlags.isStartable) {
                    BackgroundExecutor.execute(MaintenanceTask(1))
                }
            }
            is StateKey.FeaturesFetchedState -> BackgroundExecutor.execute(
                TaskRunnable(
                    2, this,
                    sdkCoreEvent.response,
                )
            )
            is StateKey.FeaturesKey -> reconfigure()
            is StateKey.ReproState -> {
                pluginSettings.onReproStates(sdkCoreEvent.reproStates)
                recorder.updateFlags(this.featureFlags)
            }
        }
    }

    override fun setup(context: Context) {
        recorder.updateFlags(this.featureFlags)
        pluginSettings.flush()
    }

    /**
     * Drops the watchdog thread reference unless [isEnabled] is set.
     */
    override fun clear() {
        if (this.isEnabled) {
            return
        }

        // Unlike stop, the thread is only forgotten, not interrupted.
        anrThread = null
    }

    /**
     * Starts the watchdog thread when the app's own process is in the foreground.
     */
    fun startThread() {
        // Nothing happens while a thread is tracked or the flags say it isn't startable.
        val startable = anrThread == null && featureFlags.isStartable
        if (!startable) return

        val context = AppContextHolder.context
        val activityManager: ActivityManager? =
                context?.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        val packageName = context?.packageName

        // A null context leaves activityManager null, so nothing starts.
        if (activityManager != null) {
            // Picks the first foreground process named after this app's package; a null or empty
            // list, or no match, gives null and nothing starts.
            val mainProcess = activityManager.runningAppProcesses
                ?.takeIf(List<ActivityManager.RunningAppProcessInfo>::isNotEmpty)
                ?.firstOrNull {
                        process -> process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                            && process.processName == packageName
                }

            if (mainProcess != null && AppContextHolder.isReady()) {
                val listener = AnrDetectionConfig.AnrDetectionConfigBuilder()
                val stage = AnrReporter()
                // Each thread gets cleared reported and stopped flags, a fresh config builder and
                // reporter, and this detector as monitor.
                val thread = AnrDetectorThread().apply {
                    anrReported = false
                    stopped = false
                    monitor = this@AnrDetector
                    this.listener = listener
                    this.stage = stage
                }
                // Stored before start, so a repeat startThread call returns early.
                anrThread = thread
                thread.start()
            }
        }
    }

}
