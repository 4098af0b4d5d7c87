package app.executor;

import app.welsaria.InstabugUtils;
import app.reporting.SdkServiceFactory;

/**
 * A wrapper around a {@link Runnable} that catches errors thrown by the task.
 */
public final class SafeRunnable implements Runnable {
    /**
     * Selects the catch policy in run(); see the constructor.
     */
    private final int mode;

    /**
     * The actual task to execute safely.
     */
    private final Runnable task;

    /**
     * @param task The task to wrap. May be {@code null} in mode 0.
     * @param mode 0 catches any {@link Throwable}, other values catch only {@link OutOfMemoryError}
     */
    public SafeRunnable(Runnable task, int mode) {
        this.mode = mode;
        this.task = task;
    }

    /**
     * Executes the task safely.
     * <p>
     * In mode 0 any {@link Throwable} is passed to {@link SdkServiceFactory#logExecutorError(Throwable)},
     * and an {@link OutOfMemoryError} is additionally reported via
     * {@link SdkServiceFactory#reportOutOfMemory(OutOfMemoryError)}.
     * Otherwise an {@link OutOfMemoryError} is logged.
     */
    @Override
    public final void run() {
        switch (mode) {
            case 0:
                try {
                    Runnable runnable = task;
                    // A null task does nothing in mode 0, while the default branch would throw
                    // NullPointerException.
                    if (runnable != null) {
                        runnable.run();
                    }
                } catch (Throwable throwable) {
                    Throwable t = throwable;
                    SdkServiceFactory.logExecutorError(t);
                    // Every throwable is logged; only an OutOfMemoryError is also reported, and
                    // none is rethrown.
                    if (!(t instanceof OutOfMemoryError)) {
                        t = null;
                    }
                    if (t != null) {
                        SdkServiceFactory.reportOutOfMemory((OutOfMemoryError) t);
                    }
                }
                return;
            default:
                try {
                    // Only OutOfMemoryError is caught; other exceptions and errors propagate to
                    // the running thread.
                    task.run();
                } catch (OutOfMemoryError e) {
                    InstabugUtils.logErrorWithThrowable(
                            "IBG-Core",
                            "low memory, can't run main thread task",
                            e
                    );
                }
                return;
        }
    }
}
