/*
 * Ends the active session held by a SessionManager2. It copies the session into a SessionEvent2
 * with its elapsed time, clears the current session under the manager's lock, and has the
 * manager's executor save the event through the session store. For any schema other than V3, it
 * also queues a task on the core background executor. The session config is refreshed from runtime
 * capabilities in every case.
 */
package session

import app.executor.ExecutorIdentifier
import app.mapping2.SdkCore
import app.sessionconfig.RuntimeCapabilities
import app.tracing.cache.SessionEvent2
import com.google.firebase.perf.session.gauges.a_2
import logging.ErrorLogger
import sessionstore.SessionIdQuery
import sessionstore.SessionIdStore
import java.util.concurrent.TimeUnit

class EndSessionTask(
    @JvmField val state: SessionManager2,
    @JvmField val sessionCount: Int
) {
    //Ending session main logic
    fun endSession() {
        // Cleared even when there is no active session.
        state.pendingRunnable = null
        val currentSession = state.activeSession()
        val currentTime = System.nanoTime()
        if (currentSession != null) {
            // The duration is in microseconds. For example, a start at 1,000,000 ns and a current
            // time of 3,500,000 ns gives 2,500,000 ns, which is 2,500 µs.
            val elapsedTime = TimeUnit.NANOSECONDS.toMicros(currentTime - currentSession.startNanoTime)
            val endedSession = SessionEvent2(
                currentSession.sessionId,
                currentSession.userId,
                currentSession.deviceId,
                currentSession.appVersion,
                currentSession.osVersion,
                elapsedTime,
                currentSession.startTimestamp,
                currentSession.startNanoTime,
                currentSession.schemaVersion,
                sessionCount
            )
            // Done on the calling thread, before the executor runs the store write below.
            synchronized(state) { state.currentSession = null }
            state.executor.execute {
                // Throws ClassCastException if the repository is not a SessionIdStore.
                val store = state.sessionRepository as SessionIdStore
                val query = SessionIdQuery(store, endedSession, 0)
                store.db.runInTransaction(query, 0)
            }
            if (endedSession.schemaVersion != "V3")
                SdkCore.instanceOrNull()?.let {
                    (it.backgroundExecutor as ExecutorIdentifier).execute(a_2(8, it, endedSession.sessionId))
                }
            state.logger.e("Ending session #" + endedSession.sessionId)
        } else {
            ErrorLogger.log("Attempted to end session without calling start")
        }
        // Runs whether or not a session was ended.
        state.sessionConfig.setSorted(RuntimeCapabilities.instance.current())
    }
}
