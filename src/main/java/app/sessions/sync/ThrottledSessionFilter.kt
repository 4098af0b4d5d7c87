package app.sessions.sync

import app.session4.SessionServices
import app.sessionconfig.RuntimeCapabilities
import app.sessions.model.SessionStatus
import com.instabug.library.util.TimeUtils
import java.util.concurrent.TimeUnit

/**
 * Filter that throttles session sync based on the configured session threshold, the time of the last sync and the forced flag.
 * If conditions aren't right, it returns an empty list to defer processing.
 * Otherwise, it returns the input sessions unchanged.
 */
internal class ThrottledSessionFilter : SessionFilter {
    override fun filter(sessions: List<Pair<String, SessionStatus>>): List<Pair<String, SessionStatus>> {
        // Get the flag that determines if sync should be deferred or not
        val shouldDeferSync =
            SessionServices.instance.run {
                SessionFilters.extractKeys(sessions).shouldDeferSync()
            }
        return if (shouldDeferSync) emptyList() else sessions
    }

    private fun List<String>.shouldDeferSync(): Boolean {
        if (size < RuntimeCapabilities.sessionThreshold) {
            // toMinutes truncates, so 4 min 59 s counts as 4 minutes. Example: threshold 10, 3
            // sessions, last sync 4 minutes ago, timeout 5 gives a deferral.
            val timeElapsed = TimeUtils.currentTimeMillis() - RuntimeCapabilities.lastSyncTime
            // Defers only when no forced sync is requested and a previous sync is recorded (-1
            // means none). Reaching the threshold never defers.
            return RuntimeCapabilities.lastSyncTime != -1L &&
                TimeUnit.MILLISECONDS.toMinutes(timeElapsed) < RuntimeCapabilities.timeoutMinutes &&
                !RuntimeCapabilities.isForced
        }
        return false
    }
}
