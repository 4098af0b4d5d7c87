/*
 * Mutable record of one launch stage's start and end times, zero by default, plus an optional
 * screen name.
 */
package apm

data class AppLaunchStageDetails(
    var stageStartTimeStampMicro: Long = 0,
    var stageStartTimeMicro: Long = 0,
    var stageEndTimeMicro: Long = 0,
    val stageScreenName: String? = null)
