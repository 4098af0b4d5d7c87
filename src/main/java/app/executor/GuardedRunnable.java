package app.executor;

import app.welsaria.InstabugUtils;

/**
 * A wrapper for {@link Runnable} that runs the task only while a {@link BackgroundExecutor}
 * instance exists and logs an {@link OutOfMemoryError} instead of crashing.
 */
public final class GuardedRunnable implements Runnable {
    /**
     * Only the log message depends on this; both branches otherwise behave the same.
     */
    private final int mode;

    /**
     * The runnable task to execute.
     */
    private final Runnable task;

    /**
     * Constructor for GuardedRunnable.
     *
     * @param task the runnable task to execute
     * @param mode 0 for a delayed task, any other value for a plain task; only the log message differs
     */
    public GuardedRunnable(Runnable task, int mode) {
        this.mode = mode;
        this.task = task;
    }

    /**
     * Executes the wrapped runnable if the {@link BackgroundExecutor} instance is available.
     * An {@link OutOfMemoryError} is caught and logged.
     */
    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // With no BackgroundExecutor instance the task is skipped without running or
                // logging.
                if (BackgroundExecutor.getInstance() != null) {
                    try {
                        // Only OutOfMemoryError is caught; other throwables reach the executing
                        // thread.
                        task.run();
                    } catch (OutOfMemoryError error) {
                        InstabugUtils.logErrorWithThrowable(
                                "IBG-Core",
                                "low memory, can't run delayed task",
                                error
                        );
                    }
                }
                return;
            default:
                if (BackgroundExecutor.getInstance() != null) {
                    try {
                        task.run();
                    } catch (OutOfMemoryError error) {
                        InstabugUtils.logErrorWithThrowable(
                                "IBG-Core",
                                "low memory, can't run task",
                                error
                        );
                    }
                }
                return;
        }
    }
}
