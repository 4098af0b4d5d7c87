/*
 * Decides per request from the state of a PlaybackController. When isPlaying reports true, the
 * request goes to the callback; when it reports false, the controller is moved to the current
 * time. A RateLimitedException also sends the request to the callback. A debug message is logged
 * only when maxRequests is nonzero.
 */
package app.media.control

import app.welsaria.InstabugUtils
import app.sessions3.SessionTaskHandler
import com.instabug.library.networkv2.RateLimitedException
import com.instabug.library.util.TimeUtils

class RateLimiter<M, T : PlaybackController>(
    val limiter: T,
    val callback: (M) -> Unit,
    val maxRequests: Int
) {
    /**
     * Returns true when the callback took the request. Otherwise it seeks the limiter to the
     * current time in milliseconds and returns false.
     */
    fun tryRequest(request: M): Boolean {
        return if (limiter.isPlaying()) {
            callback(request)
            if (maxRequests != 0) {
                InstabugUtils.logDebug(
                    "IBG-Core",
                    String.format(
                        "You've reached the maximum number of requests in %s. You can read more about our rate limiting policy at this link: https://docs.instabug.com/docs/rate-limits",
                        SessionTaskHandler.sessionFeatureName(maxRequests)
                    )
                )
            }
            true
        } else {
            limiter.seek(TimeUtils.currentTimeMillis())
            false
        }
    }

    /**
     * Returns false, doing nothing, for any other throwable. On a RateLimitedException, it passes
     * the exception's b value to setVolume before the callback runs.
     */
    fun handleRateLimitError(throwable: Throwable, request: M): Boolean {
        if (throwable !is RateLimitedException) {
            return false
        }
        val exception = throwable
        limiter.setVolume(exception.b)
        callback(request)
        if (maxRequests != 0) {
            InstabugUtils.logDebug(
                "IBG-Core",
                String.format(
                    "You've reached the maximum number of requests in %s. You can read more about our rate limiting policy at this link: https://docs.instabug.com/docs/rate-limits",
                    SessionTaskHandler.sessionFeatureName(maxRequests)
                )
            )
        }
        return true
    }
}
