/*
 * Immutable bundle: activity class name, nullable module name, refresh rate and elapsed
 * microseconds.
 */
package app.trace

data class MilaTiaEndParams(
    val activityClassName: String,
    val moduleName: String?,
    val refreshRate: Int,
    val elapsedTimeMicro: Long,
)
