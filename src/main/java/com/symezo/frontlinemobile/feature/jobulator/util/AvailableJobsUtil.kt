package com.symezo.frontlinemobile.feature.jobulator.util

/**
 * Holds how long, in seconds, a fetched list of available jobs counts as fresh; the mobile
 * configuration sets it.
 */
object AvailableJobsUtil {
    var rateLimitInSeconds: Int = 0
        private set

    @JvmStatic
    fun setRateLimit(seconds: Int) {
        rateLimitInSeconds = seconds
    }
}
