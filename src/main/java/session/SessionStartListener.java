/*
 * Receives a newly started session plus one passed as its predecessor.
 */
package session;

import app.apm.session.Session;

public interface SessionStartListener {
    void onNewSessionStarted(Session session, Session previousSession);
}
