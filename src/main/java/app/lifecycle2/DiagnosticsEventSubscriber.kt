/*
 * Adapts one callback object to two targets chosen by mode: with mode 0 the target is a
 * NetworkDiagnosticsManager and a session-stop state key triggers a diagnostics dump, while any
 * other mode treats the target as an EventBus and queues each app state event on the bus executor.
 * equals and hashCode both go through getFunctionDelegate, so two subscribers match when the
 * function references built for them are equal, which lets a subscription be compared by value.
 */
package app.lifecycle2

import app.callback2.Consumer2
import app.dispatch.TaskRunnable
import app.executor.TaskExecutor
import app.logging.SdkLogger
import app.view.bridge.AppContext
import app.view.bridge.ConfigProvider
import appevents.AppStateEvent
import appstate.EventBus
import statekeys.StateKey
import java.util.concurrent.Executor
import kotlin.jvm.internal.FunctionAdapter
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Event subscriber bound to a target: mode 0 dumps the network diagnostics when the session stops,
 * any other mode hands app state events to the event bus.
 */
class DiagnosticsEventSubscriber<T>(
    private val target: Any,
    private val mode: Int
) : Consumer2<T>, FunctionAdapter {

    /**
     * Both branches apply the same test: the other object must be both a Consumer2 and a
     * FunctionAdapter, and the references from getFunctionDelegate must be equal; any other object
     * yields false.
     */
    override fun equals(other: Any?): Boolean {
        return when (mode) {
            0 -> if (other is Consumer2<*> && other is FunctionAdapter) getFunctionDelegate() == other.getFunctionDelegate() else false
            else -> if (other is Consumer2<*> && other is FunctionAdapter) getFunctionDelegate() == other.getFunctionDelegate() else false
        }
    }

    /**
     * A fresh reference is built on each call, and target is cast to the type the mode expects, so
     * a target of the wrong type throws ClassCastException here as well as in accept.
     */
    override fun getFunctionDelegate(): Function<*> {
        return when (mode) {
            0 -> FunctionReferenceImpl(
                1, target as NetworkDiagnosticsManager, NetworkDiagnosticsManager::class.java, "handleSDKCoreEvents",
                "handleSDKCoreEvents(Lcom/instabug/library/core/eventbus/coreeventbus/IBGSdkCoreEvent;)V", 0
            )
            else -> FunctionReferenceImpl(
                1, target as EventBus, EventBus::class.java, "dispatchAndUpdateCurrentState",
                "dispatchAndUpdateCurrentState(Lcom/instabug/library/core/eventbus/AppStateEvent;)V", 0
            )
        }
    }

    /**
     * Derived from the same delegate that equals compares, so equal subscribers share a hash code.
     */
    override fun hashCode(): Int {
        return when (mode) {
            0 -> getFunctionDelegate().hashCode()
            else -> getFunctionDelegate().hashCode()
        }
    }

    override fun accept(event: T) {
        when (mode) {
            0 -> {
                val key = event as StateKey
                val manager = target as NetworkDiagnosticsManager
                // Every other state key is ignored.
                if (key == StateKey.V3SessionKey.V3SessionStopKey) {
                    ConfigProvider.getInstance()
                    AppContext.getInstance()
                    val isPendingRecordedSessionSplit = AppContext.getInstance().isPendingRecordedSessionSplit
                    SdkLogger.logVerbose("IBG-Core", "Session ended. Dumping network diagnostics to cache")
                    SdkLogger.logDebug("IBG-Core", "ND: ${manager.diagnostics}")
                    val dumpTask: Function0<Unit> = {
                        manager.persistDiagnostics()
                    }
                    // With a recorded session split pending, the dump runs synchronously on the
                    // caller's thread, so the cache is written before accept returns; otherwise it
                    // is queued on the manager's task executor under the NetworkDiagnostics name.
                    if (isPendingRecordedSessionSplit) {
                        dumpTask.invoke()
                    } else {
                        (manager.taskExecutor as TaskExecutor).execute("NetworkDiagnostics", FunctionRunnable(dumpTask, 0))
                    }
                }
            }
            else -> {
                val appStateEvent = event as AppStateEvent
                val eventBus = target as EventBus
                // Dispatch goes to the bus executor rather than running inline, so accept can
                // return before the current state is updated.
                val task = TaskRunnable(8, eventBus, appStateEvent)
                (eventBus.executor as Executor).execute(task)
            }
        }
    }
}
