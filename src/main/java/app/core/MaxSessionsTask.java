package app.core;

import app.sync2.ThrowingRunnable;
import app.task.FeatureManager;
import app.view.bridge.AppContext;
import app.view.bridge.ConfigProvider;
import callbacks.ScreenCaptureCallbacks;
import capture.PreferenceFactory;

/**
 * Task that sets the maximum number of cached sessions and notifies the
 * screen capture callbacks, if any are registered.
 */
public final class MaxSessionsTask implements ThrowingRunnable {

    /// Maximum number of sessions to keep in cache
    public final int maxSessions;

    /**
     * Default constructor using the standard max sessions limit (400).
     */
    public MaxSessionsTask() {
        // With no argument the cache keeps up to 400 sessions.
        this.maxSessions = 400;
    }

    /**
     * Creates a new max sessions task with a custom limit.
     *
     * @param   maxSessions The maximum number of sessions to keep in cache.
     */
    public MaxSessionsTask(int maxSessions) {
        this.maxSessions = maxSessions;
    }

    @Override
    public void run() {
        // getClass() throws NullPointerException when no ConfigProvider instance exists, before
        // the limit is changed.
        ConfigProvider.getInstance().getClass();
        // No range check: zero or negative limits are stored as given.
        AppContext.getInstance().sessionsLimit = maxSessions;
        // Without registered callbacks the limit changes silently; if registered, they must be a
        // FeatureManager or the cast throws.
        ScreenCaptureCallbacks callbacks = PreferenceFactory.screenCaptureCallbacks;
        if (callbacks != null) {
            ((FeatureManager) callbacks).onSessionsLimitChanged();
        }
    }
}
