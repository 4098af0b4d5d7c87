/*
 * Starts an APM session in two hops. run only queues the real work on the manager's executor and
 * returns, logging any failure to queue through the event bus object. Under APMPlugin.lock, the
 * queued work inserts the session only if the manager has none, and stores the insert result as
 * the manager's current session. It then updates the stored dropped-session count, looks up a
 * session by the new id and passes both to every registered SessionStartListener. Each query
 * failure is reported and becomes null instead of propagating.
 */
package session;

import app.apm.logging.ErrorLogger;
import app.apm.session.Session;
import app.apm.store.SessionIdQuery;
import app.apm.store.SessionIdStore;
import app.apm.store.SessionInsertQuery;

import android.content.SharedPreferences;

import app.mapping2.SdkCore;
import app.prefs.ConfigurationHolder;
import app.prefs.ConfigurationStore;
import app.reporting.ExceptionReporter;
import app.tracing.cache.SessionEvent2;

import com.instabug.apm.APMPlugin;

import java.util.Collections;

import org.greenrobot.eventbus.g_2;

public final class SessionStartTask implements Runnable {
    public final SessionManager2 manager;
    public final Session session;

    public SessionStartTask(SessionManager2 sessionManager2, Session session) {
        this.manager = sessionManager2;
        this.session = session;
    }

    @Override
    public final void run() {
        g_2 g_2Var = this.manager.eventBus;

        // Starts the session on the manager's executor unless one is already running.
        class SessionStarter {
            final void startSession() {
                SessionStartTask.this.manager.executor.execute(new Runnable() {
                    @Override
                    public final void run() {
                        // Holding APMPlugin.lock across the null check and the insert stops two
                        // start tasks from both seeing no session and both inserting one.
                        synchronized (APMPlugin.lock) {
                            if (SessionStartTask.this.manager.getCurrentSession() == null) {
                                SessionManager2 sessionManager = SessionStartTask.this.manager;
                                SessionIdStore insertStore = (SessionIdStore) sessionManager.sessionRepository;
                                insertStore.getClass();
                                SessionInsertQuery insertQuery = new SessionInsertQuery(insertStore, SessionStartTask.this.session, 0);
                                g_2 insertExecutor = insertStore.queryExecutor;
                                insertExecutor.getClass();
                                Object previousResult = null;
                                Object insertResult;
                                try {
                                    insertResult = insertQuery.execute();
                                } catch (Exception e) {
                                    ((ExceptionReporter) insertExecutor.b).logException(e);
                                    // A failed insert leaves the current session null, so no
                                    // listeners fire and a later start task may try again.
                                    insertResult = null;
                                }
                                SessionEvent2 sessionEvent2 = (SessionEvent2) insertResult;
                                // Written under the manager's monitor to pair with the
                                // synchronized getCurrentSession.
                                synchronized (sessionManager) {
                                    sessionManager.currentSession = sessionEvent2;
                                }
                                SessionEvent2 currentSession = SessionStartTask.this.manager.getCurrentSession();
                                if (currentSession != null) {
                                    SessionManager2 sessionManager2 = SessionStartTask.this.manager;
                                    sessionManager2.getClass();
                                    // A new session with id "1" clears the stored dropped count
                                    // before persistDroppedCount adds to it. With 7 stored and 2
                                    // dropped, 2 is written, not 9.
                                    if ("1".equals(currentSession.sessionId)) {
                                        ConfigurationStore configurationStore = sessionManager2.sessionStorage;
                                        if (configurationStore != null) {
                                            SharedPreferences.Editor editor = ((ConfigurationHolder) configurationStore).editor;
                                            if (editor != null) {
                                                editor.remove("DROPPED_SESSION_COUNT_STORE_LIMIT").apply();
                                            }
                                        }
                                    }
                                    SessionStartTask sessionStartTask = SessionStartTask.this;
                                    sessionStartTask.manager.persistDroppedCount();
                                    SessionIdStore lookupStore = (SessionIdStore) SessionStartTask.this.manager.sessionRepository;
                                    lookupStore.getClass();
                                    // The lookup is keyed by the new session's id. Its result,
                                    // null on failure, reaches the listeners as the previous
                                    // session.
                                    SessionIdQuery idQuery = new SessionIdQuery(lookupStore, currentSession.sessionId, 1);
                                    g_2 lookupExecutor = lookupStore.queryExecutor;
                                    lookupExecutor.getClass();
                                    try {
                                        previousResult = idQuery.execute();
                                    } catch (Exception e) {
                                        ((ExceptionReporter) lookupExecutor.b).logException(e);
                                    }
                                    SessionEvent2 sessionEvent22 = (SessionEvent2) previousResult;
                                    // Listeners are read from SdkCore's list through an
                                    // unmodifiable view, so this loop cannot change the list.
                                    for (SessionStartListener sessionStartListener : Collections.unmodifiableCollection(SdkCore.getInstance().listeners)) {
                                        sessionStartListener.onNewSessionStarted(currentSession, sessionEvent22);
                                    }
                                }
                            } else {
                                // A session is already current, so this task's session is dropped
                                // after a log line.
                                SessionStartTask.this.manager.logger.getClass();
                                ErrorLogger.log("Attempted to start session while another session is already running. Skipping..");
                            }
                        }
                    }
                });
            }
        }
        // The local class exists only so that queuing the work can sit inside this try block.
        SessionStarter sessionStarter = new SessionStarter();
        g_2Var.getClass();
        try {
            sessionStarter.startSession();
        } catch (Exception e) {
            ((ExceptionReporter) g_2Var.b).logException(e);
        }
    }
}
