/*
 * Base for a data-hub store that runs its work on the executor under a thread name each subclass
 * supplies. Log intake goes through execute with no result, while start, async fetching, directory
 * attachment and shutdown go through submit and return a FutureTask. Reads and cleanups combine
 * the subclass's directory selector with an operation and apply it to hubDirectory, so they do
 * nothing, or yield null, while that field is null.
 */
package app.data.hub

import app.repro2.InvokeCallable
import app.repro2.InvokeRunnable
import app.dispatch2.SwitchThunk
import app.executor.TaskExecutor
import app.jobs.DirectoryTask
import app.lifecycle.ShutdownCall
import app.logging.SdkLogger
import app.logs.StoreLogTask
import app.session.ClearAction
import app.session.ClearFilter
import app.session.DeleteFilter
import app.session.DirectorySelectorOperation
import app.session.JsonConvertible
import app.session.ReplayFunction
import app.session.ReplayTask
import app.session.SpanChannel
import app.session.ThrowingFunction
import org.greenrobot.eventbus.g_2
import java.util.concurrent.FutureTask

internal abstract class HubDataStore(
    val executor: TaskExecutor,
    val storeState: StoreState
) : AbsenceReasonComparators<DataHubLog, HubDirectory> {

    var hubDirectory: HubDirectory? = null

    override fun start(): FutureTask<*> = submit(SwitchThunk(this, 4))

    fun executeAsync(task: () -> Any?) =
        executor.execute(getThreadName(), InvokeRunnable(task, 1))

    fun submit(task: () -> Any?): FutureTask<*> =
        executor.submit(getThreadName(), InvokeCallable(task, 1))

    fun fetchData(aggregator: JsonConvertible, spanSelector: SpanChannel): Any? {
        // Wraps the aggregator as an operation and runs it through aggregate, so it returns null
        // when no directory is set.
        return aggregate(AggregatorOperation(aggregator), spanSelector)
    }

    override fun fetchDataAsync(aggregator: g_2, spanSelector: ReplayTask): FutureTask<*> {
        return submit(HubTaskFunction(this, aggregator, spanSelector, 0))
    }

    override fun receiveLog(log: DataHubLog) {
        executeAsync(StoreLogTask(1, this, log))
    }

    override fun attachDirectory(directory: HubDirectory): FutureTask<*> =
        submit(DirectoryTask(2, this, directory))

    fun aggregate(operation: ThrowingFunction, spanSelector: SpanChannel): Any? {
        val hubOp = OperationChain(DirectorySelectorOperation(getDirectorySelector()), operation)

        // A null here comes either from no directory or from the chain itself yielding null; both
        // reach the same log line.
        return hubDirectory?.let {
            OperationChain(hubOp, spanSelector).applyOperation(it)
        }.also {
            if (it == null) {
                SdkLogger.info("Operations directory is null (shutdown) or operation exec yielded null", "IBG-Core")
            }
        }
    }

    fun clearOldDirectories() {
        val filter = ClearFilter(0)
        val selector = getDirectorySelector()
        val operation = OperationChain(selector, filter)
        val action = ClearAction()
        hubDirectory?.let {
            // Unlike the other paths, this applies the chain through HubFileStore.operateOnSpans
            // rather than applyOperation.
            HubFileStore(operation, action).operateOnSpans(it)
        }
    }

    /**
     * Subclasses may override this.
     */
    open fun deleteOldDirectories() {
        val filter = DeleteFilter()
        val selector = getDirectorySelector()
        val operation = OperationChain(selector, filter)
        val task = ReplayTask(0)
        hubDirectory?.let {
            OperationChain(operation, task).applyOperation(it)
        }
    }

    override fun shutdown(): FutureTask<*> = submit(ShutdownCall(this, 3))

    /**
     * Get the thread name of the executor thread
     */
    abstract fun getThreadName(): String

    abstract fun getStoreName(): String
    abstract fun getDirectorySelector(): ReplayFunction
}
