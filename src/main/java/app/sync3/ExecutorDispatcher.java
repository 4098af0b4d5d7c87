package app.sync3;

import app.crash3.CrashSupport;
import app.dispatch2.TaskRunner;
import app.dispatcher.Dispatcher;
import app.provider.ValueProvider;
import app.reporting.SdkServiceFactory;
import app.view.bridge.ViewBridge;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * A {@link Dispatcher} that hands each dispatched item to a {@link TaskRunner}
 * running on the given executor.
 */
public final class ExecutorDispatcher implements Dispatcher {

    /**
     * First provider read by the dispatched task.
     */
    public final ValueProvider sourceProvider;

    /**
     * Second provider read by the dispatched task.
     */
    public final ValueProvider configProvider;
    /**
     * The executor that runs the dispatched tasks.
     */
    public final Executor executor;

    /**
     * Creates a <code>ExecutorDispatcher</code> instance.
     *
     * @param sourceProvider first provider read by the dispatched task.
     * @param configProvider second provider read by the dispatched task.
     * @param executor       executor that runs the dispatched tasks.
     */
    public ExecutorDispatcher(CrashSupport sourceProvider, SdkServiceFactory configProvider, ExecutorService executor) {
        // The crash and service objects are kept only as value providers, which the dispatched
        // task reads through this dispatcher.
        this.sourceProvider = sourceProvider;
        this.configProvider = configProvider;
        this.executor = executor;
    }

    /**
     * Runs a {@link TaskRunner} for the given item on the executor.
     *
     * @param beacon the item to be dispatched.
     */
    @Override
    public final void dispatch(ViewBridge beacon) {
        // Returns without waiting, and the item is handled later on an executor thread; if the
        // executor refuses the task, the exception is thrown here, to the caller.
        executor.execute(new TaskRunner(7, beacon, this));
    }
}
