/*
 * Holds one rating-dialog report: the end time, the open duration and an optional keyboard-open
 * time, all in microseconds.
 */
package app.insets

data class RatingDialogData(
    val endTimeStampMicros: Long,
    val dialogDurationMicros: Long,
    val keyboardDurationMicros: Long?,
)
