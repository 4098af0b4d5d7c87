/*
 * Turns timesheet minute totals into a DisplayDate that pairs the on-screen text with a spoken
 * accessibility string, and also runs two small Joda LocalDate checks. getFormattedTimesheet
 * chooses the output by duration format. ORG_SETTING and HOURS_MINUTES both go through the
 * hours:minutes formatter, while DECIMAL shows hours as a two-place fraction. Localized words come
 * from the StringFetcher passed in.
 */
package com.symezo.frontlinemobile.helper

import com.symezo.common.service.DateService
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.model.TAUserProfile
import com.symezo.frontlinemobile.util.StringFetcher
import java.util.Locale
import kotlin.math.abs
import org.joda.time.LocalDate

object TimesheetDateUtils {

    val TAG = "TimesheetDateUtils"

    fun getFormattedHoursMinutesString(totalTimeInMinutes: Int, stringFetcher: StringFetcher): DisplayDate {

        // The loop uses the magnitude and both strings get a leading minus, so -125 shows
        // "-2:05" and is read with its sign.
        val totalTimeInMinutesAbs = abs(totalTimeInMinutes)
        var hours = 0
        var minutes = totalTimeInMinutesAbs

        // Repeated subtraction leaves minutes in 0..59, so 600 gives 10 hours and 0 minutes.
        while (minutes > 59) {
            hours++
            minutes -= 60
        }

        // Minutes are always padded to two digits and hours are printed unpadded, so 65 shows
        // "1:05" and 605 shows "10:05".
        val formatString = if (hours > 9) "%02d:%02d" else "%01d:%02d"

        val visibleDuration = StringBuffer()
            .append(if (totalTimeInMinutes < 0) "-" else "")
            .append(String.format(Locale.getDefault(), formatString, hours, minutes))
            .toString()

        // The format resource receives, in order, the signed hours, the "and" word, the bare
        // minutes and the "minutes" word.
        val accessibilityDuration = String.format(
            stringFetcher.getString(R.string.date_utils_hours_minutes_accessibility_format), (if (totalTimeInMinutes < 0) "-" else "") + hours.toString(),
            stringFetcher.getString(R.string.hours_and),
            minutes,
            stringFetcher.getString(R.string.minutes)
        )

        return DisplayDate(visibleDuration, accessibilityDuration)
    }

    fun getStartDateOfWeek(date: LocalDate, index: Int): LocalDate {

        // Step back to the most recent date whose day of week is index (including date itself).
        if (date.dayOfWeek - index >= 0) {
            return date.minusDays(date.dayOfWeek - index)
        } else {
            // Joda numbers days from Monday=1 to Sunday=7, so for a Tuesday (2) with index 7 the
            // result is 2 days back, the previous Sunday.
            return date.minusDays(7 + (date.dayOfWeek - index))
        }
    }

    fun isThisYear(dateService: DateService, date: LocalDate): Boolean {
        // Only the calendar year is compared with DateService's today.
        return dateService.today.year == date.year
    }

    fun getFormattedTimesheet(
        durationFormat: TAUserProfile.DurationFormat,
        totalPaidTimeInMinutes: Int,
        stringFetcher: StringFetcher
    ): DisplayDate {

        val duration = when (durationFormat) {

            TAUserProfile.DurationFormat.ORG_SETTING -> {

                TimesheetDateUtils.getFormattedHoursMinutesString(
                    totalPaidTimeInMinutes,
                    stringFetcher
                )
            }

            TAUserProfile.DurationFormat.HOURS_MINUTES -> {

                TimesheetDateUtils.getFormattedHoursMinutesString(
                    totalPaidTimeInMinutes,
                    stringFetcher
                )
            }

            TAUserProfile.DurationFormat.DECIMAL -> {

                // Divides by 60, so the value is hours: 90 minutes gives "1.50", with the default
                // locale's decimal separator.
                val minutesFormatted = String.format("%.2f", totalPaidTimeInMinutes.toFloat() / 60.0)
                val timesheetDurationAccessibility = String.format(
                    stringFetcher.getString(R.string.timesheet_minutes_format),
                    minutesFormatted, stringFetcher.getString(R.string.minutes)
                )

                DisplayDate(minutesFormatted, timesheetDurationAccessibility)

            }

        }

        return duration

    }

}
