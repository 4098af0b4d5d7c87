/*
 * Holds an exit reason code, timestamp, importance and a lazy trace supplier.
 */
package app.lifecycle

data class OSExitInfo(
    val internalReason: Int,
    val timestamp: Long,
    val importance: Int,
    val traceStream: () -> Any?
)
