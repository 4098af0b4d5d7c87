package app.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

/**
 * An {@link Executor} that posts tasks to a {@link Handler}, by default the main (UI) thread's.
 */
public final class MainThreadExecutor implements Executor {
    /**
     * 0 for the main-looper handler, 1 for a given handler; decides how execute treats a failed
     * post.
     */
    private final int mode;

    /**
     * Handler that the runnables are posted to.
     */
    private final Handler handler;

    /**
     * Default constructor. Initializes the handler with the main thread's {@link Looper}.
     */
    public MainThreadExecutor() {
        mode = 0;
        handler = new Handler(Looper.getMainLooper());

    }

    /**
     * Constructor that uses the given {@link Handler}.
     *
     * @param handler The handler to use for dispatching tasks.
     */
    public MainThreadExecutor(Handler handler) {
        this.mode = 1;
        this.handler = handler;
    }

    /**
     * Posts the given runnable to the handler.
     *
     * @param runnable the task to be executed
     * @throws RejectedExecutionException if the handler is shutting down (only with a given handler)
     */
    @Override
    public final void execute(Runnable runnable) {
        switch (mode) {
            case 0:
                // The post result is ignored here, so a rejected task is not reported to the
                // caller.
                handler.post(runnable);
                return;
            default:
                // Fail fast on a null task before it reaches the handler.
                Objects.requireNonNull(runnable);
                // Handler.post returns false when its looper is quitting; surface that as a
                // rejection.
                if (!handler.post(runnable)) {
                    throw new RejectedExecutionException(handler + " is shutting down");
                }
                return;
        }
    }
}
