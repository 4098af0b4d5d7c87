/*
 * Queues every store operation onto one executor under the shared name "sr-monitoring-store-exec",
 * so callers never do the work on their own thread. Each method wraps its arguments and this store
 * in a task object. Methods that return a FutureTask use submit, so the caller can wait for or
 * read the outcome. The void ones use execute and give the caller no handle. Because each task
 * receives this store, it can reach the executor, settings, session factory and the mutable
 * currentSession.
 */
package cytelin;

import app.dispatch2.ProcessingCallable;
import app.dispatch2.ResultCallable;
import app.executor.ManagedExecutorService;
import app.executor.TaskExecutor;
import app.repro2.CallableTask;
import app.session.FileSession;
import app.session.SessionMetadata;
import app.session.SessionMetadataParser;
import app.session.SpansSelector;
import app.sessions.SessionHandler;

import app.dispatch5.SdkTaskRunnable;

import dispatch.DispatchRunnable;

import java.util.concurrent.FutureTask;

public final class NorlaVoStore implements ReplayStore {
    public final com.google.firebase.crashlytics.internal.common.h_2 cleanupTask;
    public final ManagedExecutorService executor;
    /**
     * The only non-final field; the constructor leaves it null.
     */
    public SessionsRootDirectory currentSession;
    public final SessionHandler settings;
    public final SessionsRootDirectory.Provider2 sessionFactory;

    public NorlaVoStore(TaskExecutor executor, SessionHandler settings,
            SessionsRootDirectory.Provider2 sessionFactory) {
        // The casts to TaskExecutor in every method cannot fail, because this final field is only
        // ever set here, from a TaskExecutor argument.
        this.executor = executor;
        this.settings = settings;
        this.sessionFactory = sessionFactory;
        this.cleanupTask = new com.google.firebase.crashlytics.internal.common.h_2(this, 8);
    }

    @Override
    public final FutureTask pending() {
        ResultCallable task = new ResultCallable(this, 6);
        return ((TaskExecutor) executor).submit("sr-monitoring-store-exec", task);
    }

    @Override
    public final void remove(String str) {
        SdkTaskRunnable task = new SdkTaskRunnable(24, str, this);
        ((TaskExecutor) executor).execute("sr-monitoring-store-exec", task);
    }

    @Override
    public final FutureTask saveSession(SessionMetadataParser sessionMetadataParser,
            SpansSelector spansSelector) {
        SessionsDataCallable task = new SessionsDataCallable(sessionMetadataParser, spansSelector,
                this);
        return ((TaskExecutor) executor).submit("sr-monitoring-store-exec", task);
    }

    @Override
    public final void stop() {
        DispatchRunnable task = new DispatchRunnable(this, 7);
        ((TaskExecutor) executor).execute("sr-monitoring-store-exec", task);
    }

    @Override
    public final void onEvent(Object obj) {
        // Any argument other than an SrAnalytics, null excepted, throws ClassCastException here,
        // before anything is queued.
        SrAnalytics srAnalytics = (SrAnalytics) obj;
        SdkTaskRunnable task = new SdkTaskRunnable(23, this, srAnalytics);
        ((TaskExecutor) executor).execute("sr-monitoring-store-exec", task);
    }

    @Override
    public final void saveEvent(SessionMetadata sessionMetadata) {
        SdkTaskRunnable task = new SdkTaskRunnable(25, sessionMetadata, this);
        ((TaskExecutor) executor).execute("sr-monitoring-store-exec", task);
    }

    @Override
    public final FutureTask enqueue(FileSession session) {
        // Only a SessionsRootDirectory is accepted; any other FileSession implementation throws
        // ClassCastException on the caller's thread.
        SessionsRootDirectory directory = (SessionsRootDirectory) session;
        CallableTask task = new CallableTask(6, this, directory);
        return ((TaskExecutor) executor).submit("sr-monitoring-store-exec", task);
    }

    @Override
    public final FutureTask shutdown() {
        ProcessingCallable task = new ProcessingCallable(this, 11);
        return ((TaskExecutor) executor).submit("sr-monitoring-store-exec", task);
    }
}
