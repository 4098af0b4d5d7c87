package app.sessions.sync

import app.executor.BackgroundExecutor
import app.session4.SessionServices
import app.sessions.model.SessionStatus
import java.util.concurrent.Future

/**
 * Filter that identifies sessions requiring sync based on their current status.
 * Only OFFLINE and READY_FOR_SYNC states are eligible - all others are filtered out.
 *
 * Filtering behavior is controlled by an integer [filterType]:
 * - 0: Keeps READY_FOR_SYNC sessions and the OFFLINE sessions whose data all feature providers report as available
 * - any other value: Applies [SessionFilters.offlineFilter] and throttles the result when the services' filter yields no sessions
 */
internal class SessionSyncFilter(private val filterType: Int) : SessionFilter {
    override fun filter(sessions: List<Pair<String, SessionStatus>>): List<Pair<String, SessionStatus>> =
        when (filterType) {
            0 -> {
                // All provider tasks are submitted before any result is read, so the providers run
                // concurrently.
                val offlineSessionIds = SessionFilters.extractKeys(sessions.filter { it.second == SessionStatus.OFFLINE })
                val availableSessions =
                    offlineSessionIds.markAsReadyForSync(
                        futures =
                            SessionServices.instance.lazyDataProviders.map { provider ->
                                BackgroundExecutor.submit { provider.provideAllExist(offlineSessionIds) }
                            },
                    )
                // READY_FOR_SYNC sessions pass through without asking the providers.
                sessions.filter { it.second == SessionStatus.READY_FOR_SYNC } + availableSessions
            }

            else -> {
                val syncReadySessions = SessionFilters.offlineFilter.filter(sessions)
                // The throttle is consulted only when the token store keeps nothing. A deferral
                // then yields an empty list; otherwise all sync-ready sessions are returned.
                SessionServices.tokenStore.value.filter(syncReadySessions)
                    .takeIf { it.isEmpty() }
                    ?.let { ThrottledSessionFilter().filter(syncReadySessions).takeIf { it.isEmpty() } }
                    ?: syncReadySessions
            }
        }

    /**
     * Example: providers report {s1:true, s2:false} and {s1:true}, and s3 is unreported, so s1 and
     * s3 are returned and s2 is dropped.
     */
    private fun List<String>.markAsReadyForSync(futures: List<Future<Map<String, Boolean>>>): List<Pair<String, SessionStatus>> {
        // A session is available only if every provider that reported it says so
        val featuresResponse =
            futures.map { it.get() }
                .asSequence()
                .flatMap { it.entries }
                .groupBy { it.key }
                .mapValues { (_, entries) -> entries.fold(true) { allExist, entry -> allExist and entry.value } }
                .toMutableMap()
        // Sessions that no provider reported on are treated as available
        featuresResponse.putAll((this - featuresResponse.keys).associateWith { true })
        // Status stays OFFLINE here; SessionSyncer performs the actual transition.
        return featuresResponse
            .filterValues { it }
            .map { it.key to SessionStatus.OFFLINE }
    }
}
