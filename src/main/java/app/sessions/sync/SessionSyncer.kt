package app.sessions.sync

import app.session3.SessionRepository
import app.session3.SessionStore
import app.sessions.model.SessionStatus

/**
 * Moves sessions from OFFLINE to READY_FOR_SYNC. It fetches the sessions that are offline
 * or ready for sync, applies the given filter and updates the status of the remaining offline ones.
 */
internal object SessionSyncer : BatchingQueue {
    override fun sync(sessionFilter: SessionFilter) {
        val syncReadySessions =
            store.getSessionsByStatus(SessionStatus.OFFLINE, SessionStatus.READY_FOR_SYNC).let { filteredSessions ->
                sessionFilter.filter(filteredSessions)
            }
        // An empty result, whether deferred or with nothing eligible, leaves the store untouched.
        if (syncReadySessions.isEmpty()) {
            return
        }
        // READY_FOR_SYNC entries already hold the target status, so only OFFLINE ids are updated.
        // The store call is skipped when there are none.
        syncReadySessions
            .filter { it.second == SessionStatus.OFFLINE }
            .map { it.first }
            .takeIf { it.isNotEmpty() }
            ?.let { offlineSessionIds ->
                store.sync(SessionStatus.OFFLINE, SessionStatus.READY_FOR_SYNC, offlineSessionIds)
            }
    }

    /**
     * Resolved on first sync rather than when the object loads.
     */
    private val store: SessionStore by lazy { SessionRepository.instance }
}
