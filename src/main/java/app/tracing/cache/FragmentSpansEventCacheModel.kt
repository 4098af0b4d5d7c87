/*
 * Value record for one cached span event, tied to its fragment through fragmentId.
 */
package app.tracing.cache

data class FragmentSpansEventCacheModel(
    val id: Long,
    val name: String,
    val startTime: Long,
    val duration: Long,
    val fragmentId: Long
)
