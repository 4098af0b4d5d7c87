/*
 * Runs one SessionSyncQuery, built from the task's id, status and timestamp, through the session
 * store's query executor, and discards the returned count.
 */
package session;

import app.apm.store.SessionIdStore;
import app.apm.store.SessionSyncQuery;

public final class SessionSyncTask implements Runnable {
    public final SessionManager2 manager;
    public final String sessionId;
    public final int status;
    public final long timestamp;

    public SessionSyncTask(SessionManager2 sessionManager2, long timestamp) {
        this.manager = sessionManager2;
        // The only constructor fixes sessionId to null and status to 1; only the timestamp varies.
        this.sessionId = null;
        this.timestamp = timestamp;
        this.status = 1;
    }

    @Override
    public final void run() {
        SessionIdStore sessionIdStore = (SessionIdStore) this.manager.sessionRepository;
        sessionIdStore.getClass();
        SessionSyncQuery syncQuery = new SessionSyncQuery(this.sessionId, this.status, this.timestamp);
        ((Integer) sessionIdStore.queryExecutor.g(syncQuery, 0)).getClass();
    }
}
