package app.sync3;

import app.crash3.ServiceProvider;
import app.diagnostics5.SdkHelper;
import app.dispatch.TaskDispatchRunnable;
import app.provider.ValueProvider;
import app.session.Session;
import app.tracing.cache.SessionEvent2;

import session.SessionStartListener;

import java.util.concurrent.Executor;

/**
 * {@link SessionStartListener} that hands both sessions to a
 * {@link TaskDispatchRunnable} on the provided {@link Executor}.
 */
public final class SessionSubmitter implements SessionStartListener {

    /**
     * A provider for the desired {@link Executor}.
     */
    public final ValueProvider executorProvider;

    /**
     * The provider backed by {@link SdkHelper}, read by the dispatched task.
     */
    public final ValueProvider listenerSource;

    /**
     * @param executorProvider Provider of the {@link Executor} that runs
     *                         the task.
     * @param listenerSource   The {@link SdkHelper} read by the task.
     */
    public SessionSubmitter(ServiceProvider executorProvider, SdkHelper listenerSource) {
        // The executor is looked up through this provider on every session start rather than held,
        // so each task runs on whatever the provider returns then.
        this.executorProvider = executorProvider;
        // Both sessions are cast to SessionEvent2 on the caller's thread, so any other Session
        // type throws there before a task is queued.
        this.listenerSource = listenerSource;
    }

    /**
     * Runs a {@link TaskDispatchRunnable} for both {@link SessionEvent2 sessions}.
     *
     * @param newSession the first {@link Session}
     * @param closedSession the second {@link Session}.
     */
    @Override
    public final void onNewSessionStarted(Session newSession, Session closedSession) {
        ((Executor) executorProvider.invoke()).execute(new TaskDispatchRunnable(this, (SessionEvent2) newSession, (SessionEvent2) closedSession, 3));
    }
}
