/*
 * Handles activity pause for the screen loading feature on the executor: when the settings store
 * is not ready it emits a debug message, and when it is ready it does nothing. Any throwable is
 * caught inside the task and passed with the logger to c_2.h.
 */
package app.callback3

import android.app.Activity
import apm.TimeSource
import app.lifecycle4.ActivityLifecycleCallback
import app.logging.ErrorLogger
import app.metrics.MetricsReporter
import app.prefs.SettingsStore
import app.prefs.SettingsStoreImpl
import com.google.crypto.tink.aead.c_2
import java.util.concurrent.Executor

internal class ScreenLoadingPauseCallback(
        configProvider: SettingsStoreImpl,
        metricsReporter: MetricsReporter,
        private val executor: Executor,
        private val logger: ErrorLogger
) : ActivityLifecycleCallback {

    private val configProvider: SettingsStore = configProvider

    override fun onActivityPaused(activity: Activity, timeSource: TimeSource) {
        executor.execute {
            try {
                // isReady is read when the task runs, not when the pause event fires.
                if (configProvider.isReady) {
                    // Nothing is done here while the feature is enabled
                } else {
                    logger.logDebug("CPScreenLoadingHandler.onActivityPaused was not called because feature is disabled")
                }
            } catch (e: Throwable) {
                c_2.h(logger, "error while reporting ScreenLoading", e)
            }
        }
    }
}
