/*
 * Builds the start and end times for an absence request, choosing the source strings by shift
 * type. Full-day and half-day shifts take their times from institution settings in "HH:mm:ss"
 * form, while any other shift reads the two TextViews in "h:mm a" form. Each time is converted to
 * a LocalTime, then to a string in the caller's output format, and both results are stored on this
 * object, which is returned.
 */
package com.symezo.frontlinemobile.feature.absences.create.view

import android.widget.TextView
import com.symezo.common.util.FLDateUtils
import com.symezo.frontlinemobile.feature.absences.model.AbsenceShiftType
import com.symezo.frontlinemobile.model.InstitutionSettings
import org.joda.time.LocalTime

class FormattedTimeRange {
    /**
     * These four fields stay null until a call produces a non-null time for that side.
     */
    var localStartTime: LocalTime? = null
    var localEndTime: LocalTime? = null
    var formattedStartTime: String? = null
    var formattedEndTime: String? = null

    /**
     * Mutates and returns this same instance; a side whose converted time is null keeps its values
     * from any earlier call.
     */
    fun createFormattedTimeRangeWithSelections(
        institutionSettings: InstitutionSettings,
        shiftType: AbsenceShiftType,
        startTimeView: TextView,
        endTimeView: TextView,
        outputFormat: String
    ): FormattedTimeRange {
        var formattedStartTime = startTimeView.text.toString()
        var formattedEndTime = endTimeView.text.toString()
        val timeFormat: String

        // For the three preset shifts, the settings used must be non-null, or !! throws
        // NullPointerException; the view text is then ignored.
        if (shiftType == AbsenceShiftType.FULL_DAY) {
            formattedStartTime = institutionSettings.defaultAbsenceStartTime!!
            formattedEndTime = institutionSettings.defaultAbsenceEndTime!!
            timeFormat = "HH:mm:ss"
        } else if (shiftType == AbsenceShiftType.HALF_DAY_PM) {
            formattedStartTime = institutionSettings.defaultAbsenceHalfDayPMStartTime!!
            formattedEndTime = institutionSettings.defaultAbsenceEndTime!!
            timeFormat = "HH:mm:ss"
        } else if (shiftType == AbsenceShiftType.HALF_DAY_AM) {
            formattedStartTime = institutionSettings.defaultAbsenceStartTime!!
            formattedEndTime = institutionSettings.defaultAbsenceHalfDayAMEndTime!!
            timeFormat = "HH:mm:ss"
        } else {
            // Custom shifts use the user-entered view text, read in 12-hour form such as 9:30 AM.
            timeFormat = "h:mm a"
        }

        val tempLocalStartTime = FLDateUtils.getLocalTimeWithFormatFromServer(formattedStartTime, timeFormat)
        val tempLocalEndTime = FLDateUtils.getLocalTimeWithFormatFromServer(formattedEndTime, timeFormat)


        if (tempLocalStartTime != null) {
            localStartTime = tempLocalStartTime
            this.formattedStartTime = FLDateUtils.getDateStringToUseInRequest(tempLocalStartTime, outputFormat)
        }
        if (tempLocalEndTime != null) {
            localEndTime =  tempLocalEndTime
            this.formattedEndTime = FLDateUtils.getDateStringToUseInRequest(tempLocalEndTime, outputFormat)
        }

        return this
    }
}
