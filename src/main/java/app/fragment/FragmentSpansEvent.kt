/*
 * One timed span event; startTimeNano is zero unless supplied.
 */
package app.fragment

data class FragmentSpansEvent(
    val name: String,
    val startTime: Long,
    val duration: Long,
    val startTimeNano: Long = 0,
)
