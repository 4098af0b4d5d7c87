package app.sync3;

import app.log.Logger2;
import app.readiness.Batch;
import app.runtime.ResultFailure;
import app.runtime.ResultUtils;
import apm.flow.ValueStore;

import java.util.LinkedHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * A {@link Batch batch} that runs a {@link FlagUpdateTask} on an
 * {@link ExecutorService} and waits for its result.
 */
public final class BatchRunner implements Batch {

    /**
     * The executor used to run the {@link FlagUpdateTask}.
     */
    public final ExecutorService executor;

    /**
     * The {@link ValueStore} that receives the flag keys.
     */
    public final ValueStore repository;

    /**
     * Set once the {@link #repository} returns a non-empty list of keys.
     */
    public boolean hasPendingChanges;

    /**
     * Creates a new {@link BatchRunner}.
     *
     * @param executor   the executor that runs the {@link FlagUpdateTask}.
     * @param repository the {@link ValueStore} that receives the flag keys.
     */
    public BatchRunner(ExecutorService executor, ValueStore repository) {
        this.executor = executor;
        this.repository = repository;
    }

    /**
     * @return true once the {@link #repository} has returned a non-empty
     * list of keys.
     */
    @Override
    public final boolean isDirty() {
        // Only the task sets this, and only to true; nothing in this class clears it.
        return hasPendingChanges;
    }

    /**
     * Runs a {@link FlagUpdateTask} for the given flags and waits for it;
     * a failure is logged.
     *
     * @param flags the flags keyed by name.
     */
    @Override
    public final void submitBatch(LinkedHashMap flags) {
        Object failure;

        try {
            Future future = executor.submit(new FlagUpdateTask(this, flags));
            // Blocks the calling thread until the task ends. An execution failure, an interruption
            // or a refused submission becomes a failure value instead of propagating.
            failure = future.get();
        } catch (Throwable e) {
            failure = ResultFailure.createFailure(e);
        }

        // Only a failure carries an exception here, so a normal result is not logged.
        Throwable error = ResultUtils.exceptionOrNull(failure);

        if (error != null) {
            Logger2.logError(error);
        }

        boolean failed = failure instanceof ResultUtils.Failure2;
    }
}
