package app.core;

import app.welsaria.InstabugUtils;
import app.dispatch3.TaskRunnable;
import app.executor.BackgroundExecutor;
import java.util.concurrent.Executor;

/**
 * Base for jobs that run their work on a named background executor.
 */
public abstract class ButtonClickListener {

    /**
     * Performs the job.
     */

    public abstract void performJob();

    /**
     * Runs the given job on the background executor registered under the job's name.
     *
     * @param   jobName String holding the name of the job.
     * @param   runnable    {@link Runnable} holding the job to run.
     */
    public final void executeJob(String jobName, Runnable runnable) {
        Executor executor;
        // Only the lookup holds the class lock; the job is submitted after releasing it, so
        // execution never blocks other lookups.
        synchronized (BackgroundExecutor.class) {
            executor = BackgroundExecutor.getExecutor(jobName, false);
        }
        executor.execute(new TaskRunnable(this, jobName, runnable, 2));
    }

    public interface Listener {
    }

    /**
     * Runs the given job on the calling thread if an application context is available.
     *
     * @param   name    String holding the name of the job.
     * @param   runnable    {@link Runnable} holding the job to run.
     */
    public static void runIfContextAvailable(String name, Runnable runnable) {
        // Runs synchronously on the caller's thread; without a context the job is dropped with
        // only a debug log. name must not be null.
        if (AppContextHolder.getContext() != null) {
            InstabugUtils.logVerbose("IBG-Core", name.concat(" Started"));
            runnable.run();
        } else {
            InstabugUtils.logDebug("IBG-Core", "Context was null while trying to start job: ".concat(name));
        }
    }
}
