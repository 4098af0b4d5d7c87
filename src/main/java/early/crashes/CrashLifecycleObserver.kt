/*
 * Wires up crash reporting for a module whose enablement comes from a cached flag, and reacts to
 * later core events. Every piece of work is queued under the same
 * "early-crashes-lifecycle-op-exec" label, and the shared connected flag is read or written only
 * inside those queued tasks. The init task records the flag, then either enables the client and
 * starts a DiagnosticsCoordinator on the "CRASH" single-thread executor, or disables the client. A
 * network event repeats the coordinator start when connected. Feature events re-check the flag,
 * and a features fetch first reports the response to the analytics tracker.
 */
package early.crashes

import app.analytics2.EventMapper
import android.content.Context
import com.symezo.frontlinemobile.activity.SdkDispatchRunnable
import core.CoreServiceLocator
import app.diagnostics.DiagnosticsCoordinator
import statekeys.StateKey
import app.exec.TaskRunner
import app.executor.BackgroundExecutor
import app.lifecycle.ModuleLifecycle
import locator.ServiceLocator
import app.repro2.InvokeRunnable

/**
 * Lifecycle hooks for crash related operations.
 */
class CrashLifecycleObserver : ModuleLifecycle {
    /**
     * Starts false and stays false until the init task has run.
     */
    private var connected = false

    override fun stop() {
    }

    override fun sleep() {
    }

    override fun init(context: Context) {
        BackgroundExecutor.executeQueued(
            "early-crashes-lifecycle-op-exec",
            InvokeRunnable({
                // The flag is stored before branching so later events see the value this decision
                // was based on.
                connected = ServiceLocator.getCache().isEnabled()
                if (connected) {
                    ServiceLocator.getClient().enable(100, TaskRunner.getDefault())
                    val client = ServiceLocator.getClient()
                    val crashService = ServiceLocator.createService()
                    // The executor lookup is done while holding the BackgroundExecutor class lock,
                    // so it is serialised with any other code that locks the same class.
                    val service = synchronized(BackgroundExecutor::class.java) {
                        BackgroundExecutor.getSingleThreadExecutor("CRASH", false)
                    }
                    val coordinator = DiagnosticsCoordinator(
                        client, crashService,
                        service,
                        EventMapper(2),
                        CoreServiceLocator.crashMetadataCallback
                    )
                    // The coordinator is given the same executor that runs its dispatch runnable.
                    service.execute(SdkDispatchRunnable(coordinator, 26))
                } else {
                    ServiceLocator.getClient().disable(TaskRunner.getDefault())
                }
            }, 3)
        )
    }

    override fun start(context: Context) {
    }

    override fun wake() {
    }

    /**
     * Any other kind of event is ignored.
     */
    override fun handleSdkCoreEvent(sdkCoreEvent: StateKey) {
        when (sdkCoreEvent) {
            StateKey.NetworkKey -> {
                BackgroundExecutor.executeQueued(
                    "early-crashes-lifecycle-op-exec",
                    InvokeRunnable({
                        // Nothing happens when the module is not enabled; the client is not
                        // enabled or disabled here.
                        if (connected) {
                            val client = ServiceLocator.getClient()
                            val crashService = ServiceLocator.createService()
                            val service = synchronized(BackgroundExecutor::class.java) {
                                BackgroundExecutor.getSingleThreadExecutor("CRASH", false)
                            }
                            val coordinator = DiagnosticsCoordinator(
                                client, crashService,
                                service,
                                EventMapper(2),
                                CoreServiceLocator.crashMetadataCallback
                            )
                            service.execute(SdkDispatchRunnable(coordinator, 26))
                        }
                    }, 3)
                )
            }
            is StateKey.FeaturesKey.FeatureSettingsKey -> {
                BackgroundExecutor.executeQueued(
                    "early-crashes-lifecycle-op-exec",
                    InvokeRunnable({
                        syncConnectivity()
                    }, 3)
                )
            }
            is StateKey.FeaturesFetchedState -> {
                BackgroundExecutor.executeQueued(
                    "early-crashes-lifecycle-op-exec",
                    InvokeRunnable({
                        // The fetched response is reported before the flag is re-checked.
                        ServiceLocator.getAnalyticsTracker().onFeaturesFetched(
                            (sdkCoreEvent.response)
                        )
                        syncConnectivity()
                    }, 3)
                )
            }
            else -> {}
        }
    }

    /**
     * Only a change of the flag has an effect. For example, with connected true and the cache now
     * false, connected becomes false and the client is disabled. With connected false and the
     * cache now true, only the flag flips; the client is not re-enabled here and no coordinator is
     * started, so that waits for the next network event.
     */
    private fun syncConnectivity() {
        val newConnected = ServiceLocator.getCache().isEnabled()
        if (newConnected != connected) {
            connected = newConnected
            if (!newConnected) {
                ServiceLocator.getClient().disable(TaskRunner.getDefault())
            }
        }
    }
}
