package app.trace

/**
 * Immutable value bundle of ids, microsecond times, battery and screen details; isUserDefined
 * defaults to false when omitted.
 */
data class MilaTiaInitParams(
    val traceId: Long,
    val timeStampMicros: Long,
    val startTimeMicro: Long,
    val batteryLevel: Int,
    val isPowerSaveModeEnabled: Boolean?,
    val screenOrientation: String?,
    val name: String?,
    val screenTitle: String?,
    val isUserDefined: Boolean = false,
)
