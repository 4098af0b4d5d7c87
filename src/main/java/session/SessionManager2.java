/*
 * Holds the stores, event bus, logger and a dedicated executor that the session tasks share, and
 * tracks the running session. SessionStartTask writes currentSession while holding this manager's
 * lock and reads it back through the synchronized getter. persistDroppedCount adds a freshly
 * queried dropped-session count into a stored preference. resetSyncStatus runs an update on the
 * session table.
 */
package session;

import app.apm.logging.ErrorLogger;
import app.apm.store.SessionCountQuery;
import app.apm.store.SessionIdStore;
import app.apm.store.SessionRepository;

import android.content.SharedPreferences;

import app.database.DatabaseConnection;
import app.database.DatabaseManager;
import app.executor.BackgroundExecutor;
import app.mapping2.SdkCore;
import app.prefs.ConfigurationHolder;
import app.prefs.ConfigurationStore;
import app.prefs.SettingsStore;
import app.storage.PreferenceReader;
import app.tracing.cache.SessionEvent2;

import java.util.concurrent.Executor;

import org.greenrobot.eventbus.g_2;

public final class SessionManager2 implements SessionManager {
    public volatile SessionEvent2 currentSession;
    public final Executor executor;
    public final g_2 eventBus;
    public final ErrorLogger logger;
    public final SettingsStore sessionConfig;
    public Runnable sessionMainTask;
    public final ConfigurationStore sessionStorage;
    public final SessionRepository sessionRepository;

    public SessionManager2(ConfigurationHolder sessionConfig, ConfigurationHolder sessionSettingsStore, SessionIdStore sessionsRepository, g_2 eventBus, ErrorLogger logger) {
        this.sessionConfig = sessionConfig;
        this.sessionStorage = sessionSettingsStore;
        this.sessionRepository = sessionsRepository;
        this.eventBus = eventBus;
        this.logger = logger;
        // The executor named "sync-Executor" is built while holding the SdkCore class lock and
        // then the BackgroundExecutor one; code that takes both locks should use the same order to
        // avoid deadlock.
        synchronized (SdkCore.class) {
            int poolSize = BackgroundExecutor.poolSize;
            synchronized (BackgroundExecutor.class) {
                this.executor = BackgroundExecutor.createExecutor("sync-Executor");
            }
        }
    }

    public final void persistDroppedCount() {
        ConfigurationStore configurationStore = this.sessionStorage;
        if (configurationStore != null) {
            SettingsStore settingsStore = this.sessionConfig;
            // Nothing is counted unless both stores exist and the settings store reports busy; the
            // settings version keys the count query.
            if (settingsStore != null && settingsStore.isBusy()) {
                int version = settingsStore.getVersion();
                SessionIdStore sessionIdStore = (SessionIdStore) this.sessionRepository;
                // Calling getClass() here throws NullPointerException only if the repository is
                // null, so it acts as a null check.
                sessionIdStore.getClass();
                SessionCountQuery countQuery = new SessionCountQuery(version);
                int droppedCount = (Integer) sessionIdStore.queryExecutor.g(countQuery, 0);
                if (droppedCount > 0) {
                    ConfigurationHolder configurationHolder = (ConfigurationHolder) configurationStore;
                    PreferenceReader preferences = configurationHolder.preferences;
                    // A missing preference reader counts the stored total as 0. With 3 stored and
                    // 2 dropped, 5 is written; without an editor, nothing is saved.
                    int total = (preferences != null ? preferences.getInt("DROPPED_SESSION_COUNT_STORE_LIMIT", 0) : 0) + droppedCount;
                    SharedPreferences.Editor editor = configurationHolder.editor;
                    if (editor != null) {
                        editor.putInt("DROPPED_SESSION_COUNT_STORE_LIMIT", total).apply();
                    }
                }
            }
        }
    }

    public final void resetSyncStatus() {
        SessionIdStore sessionIdStore = (SessionIdStore) this.sessionRepository;
        sessionIdStore.getClass();
        DatabaseManager databaseManager = SdkCore.getDatabaseManager();
        // Without a database manager the reset is skipped silently. Otherwise apm_session_table is
        // updated with the clause sync_status = ? bound to "0".
        if (databaseManager != null) {
            DatabaseConnection databaseConnection = databaseManager.getConnection();
            databaseConnection.update("apm_session_table", "sync_status = ?", new String[]{String.valueOf(0)});
            synchronized (databaseConnection) {
            }
        }
    }

    public final synchronized SessionEvent2 getCurrentSession() {
        return this.currentSession;
    }
}
