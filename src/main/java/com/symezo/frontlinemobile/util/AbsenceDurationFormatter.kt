/*
 * Builds a localized one-line summary of an absence. The summary is a day count, pluralized by
 * shift type, followed by start and end times in 12-hour form, all joined through a format string
 * resource.
 */
package com.symezo.frontlinemobile.util

import android.content.res.Resources
import app.util.DateUtils
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.absences.model.AbsenceBFF
import com.symezo.frontlinemobile.feature.absences.model.AbsenceShiftType
import org.joda.time.LocalTime
import java.util.Locale

fun formatAbsenceDuration(absence: AbsenceBFF?, days: Int?, resources: Resources): String {
    // A null or zero day count yields an empty string, so callers can show nothing without
    // checking first.
    if (days == null || days == 0) {
        return ""
    }
    // A null absence or any other shift type falls to the custom_day plural. The days value is
    // passed twice: once to pick the plural form and once as the format argument. For example, 2
    // with FULL_DAY uses the absences_full_day plural with the value 2.
    val quantity = when (absence?.shiftType) {
        AbsenceShiftType.FULL_DAY -> resources.getQuantityString(R.plurals.absences_full_day, days, days)
        AbsenceShiftType.HALF_DAY_AM, AbsenceShiftType.HALF_DAY_PM -> resources.getQuantityString(R.plurals.absences_half_day, days, days)
        else -> resources.getQuantityString(R.plurals.custom_day, days, days)
    }
    // Missing start or end times fall back to the current time
    val duration = String.format(
        Locale.getDefault(),
        resources.getString(R.string.absence_duration_string_format),
        quantity,
        DateUtils.formatTime12h(absence?.absenceStartTime ?: LocalTime()),
        DateUtils.formatTime12h(absence?.absenceEndTime ?: LocalTime())
    )
    return duration
}
