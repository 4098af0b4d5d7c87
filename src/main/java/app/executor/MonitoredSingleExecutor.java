package app.executor;

import app.prefs.CorePreferences;
import app.sync2.ValueTask;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * A single-threaded executor that records, per task, when it is enqueued, started and finished.
 */
public final class MonitoredSingleExecutor extends ExecutorIdentifier {
    /**
     * Tasks are keyed by the string form of their hashCode, so distinct tasks with equal hashes
     * share one entry.
     */
    public final TaskMonitor monitor;

    public MonitoredSingleExecutor() {
        // The queue is unbounded, so submissions are never rejected for capacity and pendingCount
        // can keep growing.
        super(
                "monitored-single-executor",
                15L,                                 // Keep-alive time
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(),         // Unbounded task queue
                new NamedThreadFactory("monitored-single-executor")
        );

        // Thresholds come from preferences and default to 0 when unavailable
        CorePreferences dequeuePrefs;
        CorePreferences completionPrefs;
        // A missing CorePreferences gives a threshold of 0 for each value.
        TaskMonitor matrixKeyMonitor = new TaskMonitor(
                (dequeuePrefs = CorePreferences.getInstance()) != null
                        ? dequeuePrefs.preferences.getLong("ib_dequeue_threshold", 0L) : 0L,
                (completionPrefs = CorePreferences.getInstance()) != null
                        ? completionPrefs.preferences.getLong("ib_completion_threshold", 0L) : 0L
        );
        this.monitor = matrixKeyMonitor;
    }

    /**
     * Records the enqueue time of the task, then delegates to the underlying executor.
     *
     * @param task the task to run
     * @return the result of the underlying executor
     */
    @Override
    public final Object runAndGet(ValueTask task) {
        // Same keying as execute: the decimal hashCode, for example a hash of 42 gives the key
        // "42".
        String taskKey = String.valueOf(task.hashCode());
        if (taskKey != null) {
            monitor.enqueueTimes.put(taskKey, System.currentTimeMillis());
            synchronized (monitor) {
                monitor.pendingCount++;
            }
        }
        return super.runAndGet(task);
    }

    /**
     * Records the enqueue time of the task, wraps it with a SafeRunnable to catch errors,
     * then delegates execution to the underlying executor.
     *
     * @param runnable the task to execute
     */
    @Override
    public final void execute(Runnable runnable) {
        // Wrap error-safe execution
        Runnable safeTask = new SafeRunnable(runnable, 0);
        final String taskKey = String.valueOf(safeTask.hashCode());

        // Record enqueue time
        String countKey = taskKey;
        if (countKey != null) {
            // Recorded before delegating, so the enqueue time precedes any start event for this
            // key.
            monitor.enqueueTimes.put(countKey, System.currentTimeMillis());
            synchronized (monitor) {
                monitor.pendingCount++;
            }
        }

        // Wrapped in mode 0, so a throwable from the task is logged and not rethrown.
        super.execute(safeTask);
    }

    /**
     * Called right before a task starts execution. Records the task's start.
     *
     * @param t the thread that will execute the task
     * @param r the task that will be executed on this thread
     */
    @Override
    public final void beforeExecute(Thread t, Runnable r) {
        // The base hook runs first, then the start is recorded.
        super.beforeExecute(t, r);

        // Identify task
        String id = r != null ? Integer.valueOf(r.hashCode()).toString() : null;

        if (id != null) {
            // Event code 1 marks a start; afterExecute records 2 for completion.
            monitor.recordEvent(id, 1, System.currentTimeMillis());
        }
    }

    /**
     * Called after a task completes execution. Records the task's completion and drops its enqueue time.
     *
     * @param r the task that finished
     * @param t the exception thrown by the task, or null
     */
    @Override
    public final void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);

        // Build key based on identity
        int keyHash = r != null ? r.hashCode() : 0;
        String id = String.valueOf(keyHash);

        if (id != null) {
            monitor.recordEvent(id, 2, System.currentTimeMillis());
            // Pairs with the increment in execute and runAndGet; the count only balances when both
            // use the same key.
            synchronized (monitor) {
                monitor.pendingCount--;
            }
            monitor.enqueueTimes.remove(id);
        }
    }
}
