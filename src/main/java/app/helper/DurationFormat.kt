/*
 * Turns a minute count into a DisplayDate, either as decimal hours or as hours and minutes. The
 * spoken text is built from localised strings through a StringResolver. formatDuration picks the
 * form from the user's duration format, and HOURS_MINUTES and ORG_SETTING both use
 * formatHoursMinutes.
 */
package app.helper

import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.model.TAUserProfile
import com.symezo.frontlinemobile.util.StringResolver
import java.util.Locale
import kotlin.math.abs

fun formatHoursMinutes(
    totalMinutes: Int,
    sessionDataHelper: StringResolver
): DisplayDate {
    var hours = 0

    // The sign is removed before splitting and added back to both texts. For example, -135
    // becomes 2 hours and 15 minutes, shown as "-2:15".
    var minutes = abs(totalMinutes)
    // Whole hours are split off by repeated subtraction. For example, 135 gives 2 hours and stops
    // at 15 minutes. For a non-negative count this equals dividing by 60 and keeping the
    // remainder.
    while (minutes > 59) {
        hours++
        minutes -= 60
    }

    // Hours above 9 print with two digits and smaller hours with one, while minutes are always
    // padded. For example, 75 gives "1:15", 5 gives "0:05" and 615 gives "10:15".
    val hoursMinuteString = if (hours > 9) "%02d:%02d" else "%01d:%02d"
    val hoursFormatString =
            (if (totalMinutes < 0) "-" else "") + String.format(Locale.getDefault(), hoursMinuteString, hours, minutes)

    // The spoken form carries the same minus sign as the display text.
    val formatHoursMinutesAccessibilityString = String.format(
            sessionDataHelper.getString(R.string.date_utils_hours_minutes_accessibility_format),
            (if (totalMinutes < 0) "-" else "") + hours.toString(),
            sessionDataHelper.getString(R.string.hours_and),
            minutes,
            sessionDataHelper.getString(R.string.minutes)
    )

    return DisplayDate(hoursFormatString, formatHoursMinutesAccessibilityString)
}

fun formatDuration(
    durationFormat: TAUserProfile.DurationFormat,
    minutes: Int,
    sessionDataHelper: StringResolver
): DisplayDate {
    return when (durationFormat) {
        TAUserProfile.DurationFormat.DECIMAL -> {
            // Decimal hours with two places: 90 minutes gives "1.50". No locale is passed, so the
            // decimal separator follows the device's default format locale.
            val durationString = String.format("%.2f", minutes.toFloat().div(60.0))
            val accessibilityString = String.format(
                    sessionDataHelper.getString(R.string.timesheet_minutes_format),
                    durationString,
                    sessionDataHelper.getString(R.string.minutes)
            )
            DisplayDate(durationString, accessibilityString)
        }
        TAUserProfile.DurationFormat.HOURS_MINUTES -> formatHoursMinutes(minutes, sessionDataHelper)
        TAUserProfile.DurationFormat.ORG_SETTING -> formatHoursMinutes(minutes, sessionDataHelper)
    }
}
