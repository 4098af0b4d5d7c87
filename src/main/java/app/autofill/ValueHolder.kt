/*
 * Immutable record pairing data with its type and options, compared by value.
 */
package app.autofill

data class ValueHolder(
    val dataType: Any?,
    val data: Any?,
    val options: Any?
)
