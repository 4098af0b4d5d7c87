package app.core;

import app.insets.SessionHandler;
import app.session4.SessionServices;
import app.sync2.ThrowingRunnable;

/**
 * Task that cancels the session with the given ID through the session handler.
 */
public final class SessionCleanupTask implements ThrowingRunnable {

    /// The session ID to clean up
    public final long sessionId;

    /**
     * Creates a new cleanup task for the given session.
     *
     * @param   sessionId   The session to cancel.
     */
    public SessionCleanupTask(long sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Throws ClassCastException if the registered manager is not a SessionHandler; the ID is
     * passed on unchecked.
     */
    @Override
    public final void run() {
        ((SessionHandler) SessionServices.sessionManager.getValue()).cancel(sessionId);
    }
}
