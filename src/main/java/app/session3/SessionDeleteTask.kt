/*
 * Wraps deletion of the given session ids as a Callable, so an executor can run it and wait for it
 * to finish.
 */
package app.session3

import app.session6.SessionStore
import java.util.concurrent.Callable

internal class SessionDeleteTask(private val sessionStore: SessionStore, private val sessionsIds: List<Long>) : Callable<Unit> {
    override fun call() {
        sessionStore.deleteSessions(sessionsIds)
    }
}
