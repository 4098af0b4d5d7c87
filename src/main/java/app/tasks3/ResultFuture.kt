/*
 * Wraps a SettableFuture of Runnable so it serves as both a Future and a comment result callback.
 * Future methods forward to the delegate, while each callback method adds a task, tagged 9 or 11,
 * carrying this object and the payload as a listener on the delegate. Nothing in this class
 * completes the delegate.
 */
package app.tasks3

import app.binding.ActionWrapper
import app.dispatch.TaskRunnable
import app.dispatch2.TaskRunner
import app.executor.SettableFuture
import app.reporting.BugUploader
import app.reporting.CrashReport
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit

class ResultFuture(private val executor: ActionWrapper, private val listener: CrashReport) :
    BugUploader.CommentResultCallback, Future<Runnable> {
    private val delegate: SettableFuture<Runnable> = SettableFuture()

    override fun cancel(mayInterruptIfRunning: Boolean): Boolean =
        delegate.cancel(mayInterruptIfRunning)

    override fun get(timeout: Long, unit: TimeUnit): Runnable = delegate.get(timeout, unit)

    override fun isCancelled(): Boolean = delegate.isCancelled

    override fun isDone(): Boolean = delegate.isDone

    override fun enqueue(result: Any?) {
        val task = TaskRunner(9, this, result)
        delegate.addListener(task)
    }

    override fun dispatch(task: Any?) {
        val task2 = TaskRunnable(11, this, task)
        delegate.addListener(task2)
    }

    /**
     * Reads through the delegate's inner future rather than the delegate itself and casts the
     * value to Runnable.
     */
    override fun get(): Runnable = delegate.inner.get() as Runnable
}
