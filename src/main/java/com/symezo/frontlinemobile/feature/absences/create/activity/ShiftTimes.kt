package com.symezo.frontlinemobile.feature.absences.create.activity

import android.widget.TextView
import app.util.DateUtils
import com.symezo.frontlinemobile.feature.absences.model.AbsenceShiftType
import com.symezo.frontlinemobile.model.InstitutionSettings
import org.joda.time.LocalTime

/**
 * The start (primary) and end (secondary) time of an absence, read for a shift type from the
 * institution's defaults or, for other shift types, from the times shown in the views.
 */
class ShiftTimes {
    var primary: LocalTime? = null
    var secondary: LocalTime? = null

    fun loadAbsenceTimes(settings: InstitutionSettings, shiftType: AbsenceShiftType?, startTimeTextView: TextView, endTimeTextView: TextView, tag: String) {
        var pattern         = "HH:mm:ss"
        var inputStartTime  = startTimeTextView.text.toString()
        var inputEndTime    = endTimeTextView.text.toString()
        when (shiftType) {
            AbsenceShiftType.FULL_DAY -> { inputStartTime = settings.defaultAbsenceStartTime ?: ""; inputEndTime = settings.defaultAbsenceEndTime ?: ""; }
            AbsenceShiftType.HALF_DAY_PM -> { inputStartTime = settings.defaultAbsenceHalfDayPMStartTime ?: ""; inputEndTime = settings.defaultAbsenceEndTime ?: ""; }
            AbsenceShiftType.HALF_DAY_AM -> { inputStartTime = settings.defaultAbsenceStartTime ?: ""; inputEndTime = settings.defaultAbsenceHalfDayAMEndTime ?: ""; }
            // Other shift types keep the times typed in the views, shown in 12-hour form.
            else -> { pattern = "h:mm a" }
        }
        // Default times from settings are read as 24-hour "HH:mm:ss". A time that does not parse
        // leaves primary or secondary unchanged.
        val startTime: LocalTime? = DateUtils.parseTime(inputStartTime, pattern)
        val endTime: LocalTime?   = DateUtils.parseTime(inputEndTime,   pattern)
        if (startTime != null) {
            primary   = startTime
            DateUtils.formatTime(startTime, tag)
        }
        if (endTime   != null) {
            secondary  = endTime
            DateUtils.formatTime(endTime,   tag)
        }
    }
}
