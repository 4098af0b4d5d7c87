/*
 * Mutable data holder for a single Int count that starts at zero.
 */
package counter

internal data class DeltaCounter(
    var count: Int = 0
)
