package com.symezo.frontlinemobile.feature.jobulator.util

/**
 * Holds how long, in seconds, a fetched list of accepted (scheduled) jobs counts as fresh; the mobile
 * configuration sets it.
 */
object AcceptedJobsUtil {
    var rateLimitInSeconds: Int = 0
        private set

    @JvmStatic
    fun setRateLimit(seconds: Int) {
        rateLimitInSeconds = seconds
    }
}
