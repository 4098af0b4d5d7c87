/*
 * Wraps a TaskExecutor so it can be used wherever a standard ExecutorService is expected. Every
 * lifecycle call (shutdown, shutdownNow, isShutdown, isTerminated, awaitTermination) goes straight
 * to the delegate, so this wrapper keeps no state of its own beyond the name. Submitted work is
 * passed through as well; only some entry points attach the name.
 */
package app.executor2

import app.executor.TaskExecutor
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * An `ExecutorService` that forwards to a `TaskExecutor`, passing its name along with executed
 * runnables and submitted callables.
 */
internal class NamedExecutorService(private val delegate: TaskExecutor, val name: String) :
    ExecutorService {
    /**
     * Shutting this wrapper down shuts down the delegate itself, not a view of it.
     */
    override fun shutdown() {
        delegate.shutdown()
    }

    override fun shutdownNow(): List<Runnable> {
        return delegate.shutdownNow()
    }

    override fun isShutdown(): Boolean {
        return delegate.isShutdown
    }

    override fun isTerminated(): Boolean {
        return delegate.isTerminated
    }

    override fun awaitTermination(timeout: Long, unit: TimeUnit): Boolean {
        return delegate.awaitTermination(timeout, unit)
    }

    /**
     * Only this overload and execute hand the name to the delegate.
     */
    override fun <T> submit(task: Callable<T>): Future<T> {
        return delegate.submit(name, task)
    }

    /**
     * Both Runnable submit overloads, and the invokeAll and invokeAny batch calls below, forward
     * without the name.
     */
    override fun <T> submit(task: Runnable, result: T): Future<T> {
        return delegate.submit(task, result)
    }

    override fun submit(task: Runnable): Future<*> {
        return delegate.submit(task)
    }

    override fun execute(command: Runnable) {
        delegate.execute(name, command)
    }

    @Throws(InterruptedException::class)
    override fun <T> invokeAll(tasks: Collection<Callable<T>>): List<Future<T>> {
        return delegate.invokeAll(tasks)
    }

    @Throws(InterruptedException::class)
    override fun <T> invokeAll(
        tasks: Collection<Callable<T>>,
        timeout: Long,
        unit: TimeUnit
    ): List<Future<T>> {
        return delegate.invokeAll(tasks, timeout, unit)
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    override fun <T> invokeAny(tasks: Collection<Callable<T>>): T? {
        return delegate.invokeAny(tasks)
    }

    @Throws(InterruptedException::class, ExecutionException::class, TimeoutException::class)
    override fun <T> invokeAny(tasks: Collection<Callable<T>>, timeout: Long, unit: TimeUnit): T? {
        return delegate.invokeAny(tasks, timeout, unit)
    }
}
