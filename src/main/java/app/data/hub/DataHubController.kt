/*
 * Forwards controller lifecycle calls onto the executor under the thread name dh-controller-exec.
 * start, onLaunch and onEvent fire and forget through execute, while shutdown uses submit so the
 * caller gets a FutureTask it can wait on.
 */
package app.data.hub

import app.dispatch2.ResultCallable
import app.dispatch2.TaskRunner
import statekeys.StateKey
import app.executor.TaskExecutor
import app.session.NamedProvider
import app.task.MultiTaskRunnable
import java.util.concurrent.FutureTask

internal class DataHubController(
    val executor: TaskExecutor,
    val mSessionProvider: NamedProvider,
    val sessionListeners: List<*>
) : TraceSettings {

    /**
     * Null until assigned from outside this class.
     */
    var hubDirectory: HubDirectory? = null

    override fun start() {
        executor.execute("dh-controller-exec", MultiTaskRunnable(this, 25))
    }

    override fun onLaunch(launchId: String) {
        executor.execute("dh-controller-exec", TaskRunner(launchId, 17, this))
    }

    override fun onEvent(event: StateKey) {
        executor.execute("dh-controller-exec", TaskRunner(16, this, event))
    }

    override fun shutdown(): FutureTask<*> = executor.submit("dh-controller-exec", ResultCallable(this, 3))
}
