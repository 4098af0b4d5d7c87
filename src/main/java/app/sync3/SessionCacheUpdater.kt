/*
 * Caps the requests cached for one session at the configured limit and records how many were cut.
 * process lists every stored request matching the session id, and sorts and trims only when the
 * count exceeds the limit. It then writes the result back into the cache model.
 */
package app.sync3

import app.apm.config.AppFlowConfig
import app.apm.config.FeatureSettings
import app.session.SessionModelProcessor
import app.storage.SessionRepository
import app.tracing.cache.SessionEvent2

class SessionCacheUpdater(
    val sessionRepository: SessionRepository,
    val sessionLimitSource: AppFlowConfig
) : SessionModelProcessor {

    override fun process(sessionId: String, sessionCacheModel: SessionEvent2) {
        val allRequests = sessionRepository.listMatches(sessionId)
        val sessionLimit = (sessionLimitSource as FeatureSettings).requestLimit
        // With 12 requests and a limit of 10, 10 sorted requests are kept and the counts become 12
        // total and 2 dropped.
        val window = if (allRequests.size > sessionLimit) allRequests else null
        val trimmedRequests = window?.sortedWith(RequestComparator(0))?.take(sessionLimit)?: allRequests
        val sessionCounts = sessionCacheModel.counts

        val oldSize = trimmedRequests.size
        val newSize = allRequests.size

        // Record how many requests were dropped by trimming to the limit
        val updatedSessionCounts = sessionCounts?.takeIf { oldSize < newSize }
        updatedSessionCounts?.apply {
            totalRequestCount = newSize
            droppedRequestCount = newSize - oldSize
        }
        sessionCacheModel.requests = trimmedRequests
    }
}
