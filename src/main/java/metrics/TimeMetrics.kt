package metrics

import kotlin.time.Duration

/**
 * Time metrics
 *
 * @property startTime Start time
 * @property duration Duration
 */
data class TimeMetrics(
    val startTime: Long,
    val duration: Duration,
)
