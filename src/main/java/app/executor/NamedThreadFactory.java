package app.executor;

import android.annotation.SuppressLint;

import app.dispatch2.TaskRunner;

/**
 * Thread factory that wraps each {@link Runnable} in a {@link TaskRunner} before creating the thread.
 */
public final class NamedThreadFactory extends BaseThreadFactory {

    /**
     * Constructor for a thread factory with the given name.
     *
     * @param name Name passed to the base factory (e.g. "network-single-executor").
     */
    public NamedThreadFactory(String name) {
        super(name);
    }

    /**
     * Creates a new {@link Thread} running the wrapped task.
     *
     * @param runnable The task to execute on the new thread.
     * @return A new {@link Thread} or {@code null} if creation failed.
     */
    @SuppressLint("ERADICATE_INCONSISTENT_SUBCLASS_RETURN_ANNOTATION")
    @Override
    public final Thread newThread(Runnable runnable) {
        // Wrap before delegating, so the created thread runs the TaskRunner, not the raw task.
        Runnable taskToUse = new TaskRunner(5, this, runnable);
        try {
            // Any failure yields null instead of a thrown error, so callers such as
            // ThreadPoolExecutor must handle a null thread.
            return super.newThread(taskToUse);
        } catch (Throwable e) {
            // Fail-safe
            return null;
        }
    }
}
