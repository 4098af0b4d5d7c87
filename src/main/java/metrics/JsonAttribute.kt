/*
 * Key and non-null value pair that sanitizers inspect and filter.
 */
package metrics

data class JsonAttribute(
    val key : String,
    val value : Any
)
