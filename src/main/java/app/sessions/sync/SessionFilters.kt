package app.sessions.sync

import app.sessions.model.SessionStatus

/**
 * Collection of session filters organized by their behavior:
 *
 * - [offlineFilter]: Keeps READY_FOR_SYNC sessions and the OFFLINE sessions whose data all feature providers report as available
 * - [readyFilter]: Applies [offlineFilter] and throttles the result when the services' filter yields no sessions
 * - [passthroughFilter]: Returns the sessions unchanged
 */
internal object SessionFilters {
    /**
     * readyFilter runs this filter first, so both share the provider check.
     */
    val offlineFilter: SessionFilter = SessionSyncFilter(0)
    val readyFilter: SessionFilter = SessionSyncFilter(1)
    val passthroughFilter: SessionFilter = SessionFilter { it }

    /** Extracts a list of session IDs from the given session list. */
    fun extractKeys(sessions: List<Pair<String, SessionStatus>>): ArrayList<String> {
        // Keeps input order and duplicates; capacity is preset to the session count.
        val keys = ArrayList<String>(sessions.size)
        for (session in sessions) {
            keys.add(session.first)
        }
        return keys
    }
}
