/*
 * Deletes the given session ids in two stages: a SessionDeleteTask for each element of d_2.f() is
 * submitted to BackgroundExecutor, all of them are awaited, and only then does the repository drop
 * the sessions. Services come lazily from SessionServices.
 */
package app.sessions.sync

import app.executor.BackgroundExecutor
import app.sessionconfig.SessionSettings
import app.session3.SessionDeleteTask
import app.session3.SessionQueries
import app.sessiondata.SessionSyncer
import app.sessiondata.SessionUploader
import app.session4.SessionServices

private val sessionRepository: Lazy<SessionQueries> = lazy {
    SessionServices.sessionRepository
}

private val configuration: Lazy<SessionSettings> = lazy {
    SessionServices.sessionSettings
}

private val sessionFilter: Lazy<SessionFilter> = lazy {
    SessionServices.sessionFilter
}

private val sessionUploader: Lazy<SessionUploader> = lazy {
    SessionServices.sessionUploader
}

private val sessionSyncer: Lazy<SessionSyncer> = lazy {
    SessionServices.sessionSyncer
}

internal fun flushSessions(sessionIds: List<String>) {
    val deleteSessionTasks = com.instabug.library.core.plugin.d_2.f().map {
        BackgroundExecutor.submit(SessionDeleteTask(it, sessionIds, 1))
    }

    // Waits on every task before the repository delete, so that step runs only after all task work
    // has ended.
    deleteSessionTasks.forEach { it.get() }
    sessionRepository.value.deleteSessions(sessionIds)
}
