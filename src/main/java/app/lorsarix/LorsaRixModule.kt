/*
 * Owns the lifecycle of at most one HangDetectorThread. It starts one when the hang config is
 * enabled and the threshold is positive, and interrupts and drops it on pause, on interrupt or
 * when the feature is disabled. SDK events update the session store and the recorder, then
 * re-evaluate the detector through refresh. A detected report goes to the SDK reporter and then to
 * reportLorsaRix, which runs the registered HangHandler.
 */
package app.lorsarix

import analytics.AnalyticsTracker
import android.content.Context
import app.core.AppContextHolder
import app.di.ServiceLocator
import app.diagnostics5.SdkHelper
import app.executor.BackgroundExecutor
import app.lifecycle.ModuleLifecycle
import app.repro2.AnrRecorder
import app.screenshot.FeatureFlags
import app.tasks.ClearTask
import com.symezo.frontlinemobile.activity.SdkDispatchRunnable
import java.lang.ref.WeakReference
import hangconfig.HangConfig
import sdkcore.SdkCore
import hangreport.HangReport
import hanghandler.HangHandler
import hanghandler.HangHandlerDefault
import statekeys.StateKey

class LorsaRixModule : ModuleLifecycle {

    /**
     * Null means no detector. It is cleared on every stop so startIfNeeded can create a new
     * thread.
     */
    private var hangDetector: HangDetectorThread? = null

    private val sessionStore: AnalyticsTracker by lazy { SdkCore.tracker.value }

    private val featureConfig: HangConfig by lazy { SdkCore.coreConfig() }

    private val dispatcher: AnrRecorder by lazy { ServiceLocator.createRecorder() }

    /**
     * Passed to every detector this module starts. It reports first and then runs the hang
     * handler.
     */
    private val detectorCallback: (HangReport) -> Unit = { report ->
        SdkCore.reporter().report(AppContextHolder.get(), report)
        reportLorsaRix()
    }

    override fun onForeground(context: Context) {
        sessionStore.reset()
        dispatcher.configure(featureConfig)
    }

    /**
     * Startup work runs on the background executor, off the calling thread.
     */
    override fun onAppCreate(context: Context) {
        val launcher = SdkDispatchRunnable(this, 28)
        BackgroundExecutor.execute(launcher)
    }

    override fun startDetector() {
        startIfNeeded()
    }

    override fun pauseDetector() {
        hangDetector?.interrupt()
        hangDetector = null
    }

    override fun interruptDetector() {
        hangDetector?.interrupt()
        hangDetector = null
    }

    /**
     * The recorder is reconfigured in both branches. When the feature is disabled, the detector is
     * stopped and a ClearTask is queued.
     */
    fun refresh() {
        dispatcher.configure(featureConfig)
        if (featureConfig.isEnabled()) {
            startIfNeeded()
            return
        }

        hangDetector?.interrupt()
        hangDetector = null

        BackgroundExecutor.getInstance().executor?.execute(ClearTask(5))
    }

    fun startIfNeeded() {
        // Only one detector runs at a time. A threshold of 0 or below keeps the feature off even
        // when the config is enabled.
        if (!featureConfig.isEnabled() || hangDetector != null) return
        if (FeatureFlags.hangDetectionThreshold() <= 0) return

        val thread = HangDetectorThread(detectorCallback)
        thread.start()

        // Assigned only after start, so the field holds a running thread.
        hangDetector = thread
    }

    override fun onSdkEvent(event: StateKey) {
        when {
            event == StateKey.NetworkKey -> {
                SdkHelper.logWarning("Fatal hangs received network activated event")
                if (featureConfig.isEnabled()) {
                    reportLorsaRix()
                }
            }

            event is StateKey.ReproState -> {
                sessionStore.updateReproStates(event.reproStates)
                dispatcher.configure(featureConfig)
            }

            // Features are saved before refresh so that the refresh runs after the new response is
            // stored.
            event is StateKey.FeaturesFetchedState -> {
                sessionStore.saveFeatures(event.response)
                refresh()
            }

            event is StateKey.FeaturesKey -> {
                refresh()
            }
        }
    }

    companion object {
        @JvmStatic
        fun reportLorsaRix() {
            // Handler runs are serialised across callers. The lookup runs under the SdkCore lock
            // so that concurrent callers register only one default handler.
            synchronized(LorsaRixModule::class.java.name) {
                val lorsaRixHandler = synchronized(SdkCore) {
                    val key = HangHandler::class.toString()
                    var handler = SdkCore.lookup(key)
                    if (handler == null) {
                        handler = HangHandlerDefault()
                        // The registry holds a weak reference, so the handler can be collected and
                        // a new default created on a later call.
                        SdkCore.registry.put(key, WeakReference(handler))
                    }
                    // Throws ClassCastException if another kind of object is registered under this
                    // key.
                    handler as HangHandler
                }
                lorsaRixHandler.handle()
            }
        }
    }
}
