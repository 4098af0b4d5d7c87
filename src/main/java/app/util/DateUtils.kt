/*
 * Formats Joda LocalDate, LocalDateTime and LocalTime values into strings and parses strings back,
 * turning failures into a null result instead of an exception. Formatting converts the Joda value
 * to java.util.Date and builds a new SimpleDateFormat on each call. The plain variants use the
 * device's default locale and the Us variants fix Locale.US, so month names and AM/PM markers can
 * differ between them. Parsing uses Joda's DateTimeFormat with Locale.US. Several members only
 * delegate to formatTimeUs or parseDate under other names.
 */
package app.util

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import org.joda.time.LocalTime
import org.joda.time.format.DateTimeFormat

object DateUtils {

    const val zero = 0

    /**
     * Fifteen minutes as milliseconds: 15 × 60 × 1000 = 900000.
     */
    @JvmField
    val QUARTER_HOUR_MILLIS = TimeUnit.MINUTES.toMillis(15)

    /**
     * One day as milliseconds: 24 × 60 × 60 × 1000 = 86400000.
     */
    @JvmField
    val DAY_MILLIS = TimeUnit.DAYS.toMillis(1)

    /**
     * A null date fails at date!! inside the try, so it yields null just as a rejected pattern
     * does. The pattern is a SimpleDateFormat pattern, not a Joda one.
     */
    fun formatDate(date: LocalDate?, format: String): String? {
        return try {
            SimpleDateFormat(
                format,
                Locale.getDefault()
            ).format(date!!.toDate())
        } catch (ex: Exception) {
            null
        }
    }

    /** A date and time formatted with a date pattern, as [formatDateTime] does. */
    fun formatDate(dateTime: LocalDateTime?, format: String): String? = formatDateTime(dateTime, format)

    fun formatDateTime(dateTime: LocalDateTime?, format: String?): String? {
        return try {
            SimpleDateFormat(
                format,
                Locale.getDefault()
            ).format(dateTime!!.toDate())
        } catch (ex: Exception) {
            null
        }
    }

    /**
     * toDateTimeToday attaches today's date in the default zone only so the time can become a
     * Date. For 14:05 the result reads like "2:05 PM", with the marker text taken from the default
     * locale.
     */
    fun formatTime12h(dateTime: LocalTime): String? {
        return try {
            SimpleDateFormat("h:mm a", Locale.getDefault()).format(dateTime.toDateTimeToday().toDate())
        } catch (ex: Exception) {
            null
        }
    }

    fun formatDateUs(date: LocalDate, format: String?): String? {
        return try {
            SimpleDateFormat(
                format,
                Locale.US
            ).format(date.toDate())
        } catch (ex: Exception) {
            null
        }
    }

    fun formatDateTimeUs(dateTime: LocalDateTime, format: String?): String? {
        return try {
            SimpleDateFormat(
                format,
                Locale.US
            ).format(dateTime.toDate())
        } catch (ex: Exception) {
            null
        }
    }

    fun formatTimeUs(time: LocalTime?, format: String?): String? {
        return try {
            SimpleDateFormat(
                format,
                Locale.US
            ).format(time!!.toDateTimeToday().toDate())
        } catch (ex: Exception) {
            null
        }
    }

    /**
     * A time as the absence screens show it ("h:mm a", Locale.US) unless another pattern is given.
     */
    @JvmOverloads
    fun formatTime(time: LocalTime?, format: String? = "h:mm a"): String? = formatTimeUs(time, format)

    /**
     * The 24-hour form the absence settings and the server use, for example "14:05:00".
     */
    fun formatTimeDatabase(time: LocalTime?): String? = formatTimeUs(time, "HH:mm:ss")

    /**
     * DateTimeFormat.forPattern runs before the try, so a pattern Joda rejects throws to the
     * caller rather than returning null. Only parse failures, such as text not matching the
     * pattern, give null; the same split holds in parseDate and parseTime.
     */
    fun parseDateTime(dateString: String, format: String): LocalDateTime? {
        val df = DateTimeFormat.forPattern(format).withLocale(Locale.US)
        return try {
            df.parseLocalDateTime(dateString)
        } catch (ex: Exception) {
            null
        }
    }

    fun parseDate(dateString: String?, format: String?): LocalDate? {
        val df = DateTimeFormat.forPattern(format).withLocale(Locale.US)
        return try {
            df.parseLocalDate(dateString)
        } catch (ex: Exception) {
            null
        }
    }

    /** The date part of a date (or date and time) string; the same parse as [parseDate]. */
    fun parseString(dateString: String?, format: String?): LocalDate? = parseDate(dateString, format)

    fun parseLocalDate(dateString: String?, format: String?): LocalDate? = parseDate(dateString, format)

    fun parseTime(timeString: String, format: String): LocalTime? {
        val df = DateTimeFormat.forPattern(format).withLocale(Locale.US)
        return try {
            df.parseLocalTime(timeString)
        } catch (ex: Exception) {
            null
        }
    }
}
