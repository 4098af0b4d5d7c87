package app.executor;

import app.dispatch2.TaskRunner;

/**
 * A {@link NetworkSingleExecutor} that clears its queue and interrupts its thread
 * when a new task arrives while that thread is in a timed wait.
 */
public final class InterruptingExecutor extends NetworkSingleExecutor {
    /**
     * Thread that is interrupted when a new task arrives while it is in a timed wait.
     */
    public Thread thread;

    /**
     * Constructor for a named interrupting executor.
     *
     * @param key the name passed to the base executor
     */
    public InterruptingExecutor(String key) {
        super(key);
    }

    /**
     * Interrupts the thread if it is in a timed wait, then executes the runnable wrapped
     * in a {@link TaskRunner}.
     *
     * @param runnable the runnable to execute
     */
    @Override
    public final synchronized void execute(Runnable runnable) {
        // Synchronized, so clearing the queue and interrupting cannot interleave with another
        // execute.
        Thread currentState = this.thread;
        // Only a timed wait triggers the reset; otherwise the new task just queues behind the
        // others.
        if ((currentState != null ? currentState.getState() : null) == Thread.State.TIMED_WAITING) {

            // Drop the queued tasks
            getQueue().clear();

            // Interrupt the thread to wake it up from its wait
            Thread current = this.thread;
            // The field is public and may change, so it is read again and null-checked before
            // interrupting.
            if (current != null) {
                current.interrupt();
            }
        }

        // Submit the task as usual to the base executor
        super.execute(new TaskRunner(6, this, runnable));
    }
}
