/*
 * Holds an SDK event key together with its count.
 */
package sdkevent

data class SDKEvent(
    val key: String,
    val count: Int
)
