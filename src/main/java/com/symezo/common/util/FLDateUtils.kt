/*
 * Converts between text and Joda-Time values. The parsers build a Joda DateTimeFormat from the
 * caller's pattern and return a DateTime, LocalDateTime, LocalDate or LocalTime, and the
 * formatters turn those values back into text through java.text.SimpleDateFormat. Server and
 * request methods fix Locale.US, so month names, day names and AM/PM markers are read and written
 * in English whatever the device locale; text-field and on-screen methods use the default locale
 * instead. Every parser and formatter catches any exception, logs the input and pattern, and
 * returns null. Two helpers give the current local day's start and end as UTC wall time.
 */
package com.symezo.common.util

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import org.joda.time.LocalTime
import org.joda.time.format.DateTimeFormat

object FLDateUtils {
    private const val TAG = "FLDateUtils"

    private const val EXCEPTION_WHILE_PARSING_DATE = "Exception while parsing date: "
    private const val EXCEPTION_WHILE_CONVERTING_DATE = "Exception while converting date: "
    private const val FROM_FORMAT = " to format: "
    private const val TO_FORMAT = " to format: "

    /**
     * These are millisecond counts: 15 minutes is 900,000 and one day is 86,400,000.
     */
    val FIFTEEN_MINUTES = TimeUnit.MINUTES.toMillis(15)
    val ONE_DAY = TimeUnit.DAYS.toMillis(1)

    ///////////////////////
    // DateTime Parsing
    ///////////////////////

    /**
     * Function to convert date returned with a UTC timezone in a given format in to a DateTime in Local timezone
     */
    fun getDateTimeWithFormatFromServerWithTimeZone(dateString: String, format: String): DateTime? {
        // With the zone set to UTC, text without its own offset is read as UTC time. Text that
        // carries an offset still fixes the instant, but the parsed result comes back in UTC.
        val formatter = DateTimeFormat.forPattern(format)
            .withLocale(Locale.US)
            .withZone(DateTimeZone.UTC)
        return try {
            // withZone keeps the instant and only changes the zone, so 12:00 UTC on a device at
            // UTC-5 becomes 07:00 local.
            val dateTimeWithOffset = formatter.parseDateTime(dateString).withZone(DateTimeZone.getDefault())
            DateTime(dateTimeWithOffset)
        } catch (e: Exception) {
            Log.e(TAG, "$EXCEPTION_WHILE_PARSING_DATE$dateString$FROM_FORMAT$format", e)
            null
        }
    }

    /**
     * Function to convert date returned with a UTC timezone in a given format in to a LocalDateTime in Local timezone
     */
    fun getLocalDateTimeWithFormatFromServerWithTimeZone(
        dateString: String,
        format: String
    ): LocalDateTime? {
        val formatter = DateTimeFormat.forPattern(format)
            .withLocale(Locale.US)
            .withZone(DateTimeZone.UTC)
        return try {
            // LocalDateTime drops the zone and keeps the device-local fields of the converted
            // instant, so 12:00 UTC becomes 07:00 with no offset attached.
            LocalDateTime(
                formatter.parseDateTime(dateString)
                    .withZone(DateTimeZone.getDefault())
            )
        } catch (e: Exception) {
            Log.e(TAG, "$EXCEPTION_WHILE_PARSING_DATE$dateString$FROM_FORMAT$format", e)
            null
        }
    }

    fun getLocalDateTimeWithFormatFromServer(
        dateString: String,
        format: String
    ): LocalDateTime? {
        val formatter = DateTimeFormat.forPattern(format)
            .withLocale(Locale.US)
        return try {
            // The formatter has no zone, so the fields are taken as written with no UTC
            // conversion.
            formatter.parseLocalDateTime(dateString)
        } catch (e: Exception) {
            Log.e(TAG, "$EXCEPTION_WHILE_PARSING_DATE$dateString$FROM_FORMAT$format", e)
            null
        }
    }

    fun getLocalDateTimeWithFormatFromTextField(
        dateString: String,
        format: String
    ): LocalDateTime? {
        // The default locale lets month names, day names and AM/PM text typed in the user's
        // language parse. The same string can fail under Locale.US.
        val formatter = DateTimeFormat.forPattern(format)
            .withLocale(Locale.getDefault())
        return try {
            formatter.parseLocalDateTime(dateString)
        } catch (e: Exception) {
            Log.e(TAG, "$EXCEPTION_WHILE_PARSING_DATE$dateString$FROM_FORMAT$format", e)
            null
        }
    }

    ///////////////////////
    // Date Parsing
    ///////////////////////

    fun getLocalDateWithFormatFromServer(
        dateString: String,
        format: String
    ): LocalDate? {
        val formatter = DateTimeFormat.forPattern(format)
            .withLocale(Locale.US)
        return try {
            // parseLocalDate keeps only date fields. A pattern that also has time fields still
            // parses, and the time part is dropped.
            formatter.parseLocalDate(dateString)
        } catch (e: Exception) {
            Log.e(TAG, "$EXCEPTION_WHILE_PARSING_DATE$dateString$FROM_FORMAT$format", e)
            null
        }
    }

    fun getLocalDateWithFormatFromTextField(
        dateString: String,
        format: String
    ): LocalDate? {
        val formatter = DateTimeFormat.forPattern(format)
            .withLocale(Locale.getDefault())
        return try {
            formatter.parseLocalDate(dateString)
        } catch (e: Exception) {
            Log.e(TAG, "$EXCEPTION_WHILE_PARSING_DATE$dateString$FROM_FORMAT$format", e)
            null
        }
    }

    ///////////////////////
    // Time Parsing
    ///////////////////////

    fun getLocalTimeWithFormatFromServer(timeString: String, format: String): LocalTime? {
        val formatter = DateTimeFormat.forPattern(format)
            .withLocale(Locale.US)
        return try {
            // Fields missing from the pattern default to zero, so HH:mm gives seconds and millis
            // of 0.
            formatter.parseLocalTime(timeString)
        } catch (e: Exception) {
            Log.e(TAG, "$EXCEPTION_WHILE_PARSING_DATE$timeString$FROM_FORMAT$format", e)
            null
        }
    }

    fun getLocalTimeWithFormatFromTextField(timeString: String, format: String): LocalTime? {
        val formatter = DateTimeFormat.forPattern(format)
            .withLocale(Locale.getDefault())
        return try {
            formatter.parseLocalTime(timeString)
        } catch (e: Exception) {
            Log.e(TAG, "$EXCEPTION_WHILE_PARSING_DATE$timeString$FROM_FORMAT$format", e)
            null
        }
    }

    ///////////////////////
    // Formatting the date given in the desired format
    ///////////////////////

    fun getDateStringToUseInRequest(dateTime: LocalDateTime, format: String): String? {
        return try {
            val locale = Locale.US
            // An invalid pattern makes the SimpleDateFormat constructor throw
            // IllegalArgumentException, which the catch turns into null. A new formatter is built
            // on every call.
            val dateFormat = SimpleDateFormat(format, locale)
            // toDate builds a Date from the local fields in the default zone, and SimpleDateFormat
            // prints in that same zone, so the wall time is unchanged. A Z in the pattern
            // therefore prints the device's offset, not UTC.
            dateFormat.format(dateTime.toDate())
        } catch (e: Exception) {
            Log.e(TAG, "$EXCEPTION_WHILE_CONVERTING_DATE$dateTime$TO_FORMAT$format", e)
            null
        }
    }

    fun getDateStringToUseInRequest(date: LocalDate, format: String): String? {
        return try {
            val locale = Locale.US
            val dateFormat = SimpleDateFormat(format, locale)
            // LocalDate.toDate gives the start of that day, so any time fields in the pattern
            // print as midnight, for example 00:00.
            dateFormat.format(date.toDate())
        } catch (e: Exception) {
            Log.e(TAG, "$EXCEPTION_WHILE_CONVERTING_DATE$date$TO_FORMAT$format", e)
            null
        }
    }

    fun getDateStringToDisplayOnScreen(date: LocalDate, format: String): String? {
        return try {
            val locale = Locale.getDefault()
            val dateFormat = SimpleDateFormat(format, locale)
            dateFormat.format(date.toDate())
        } catch (e: Exception) {
            Log.e(TAG, "$EXCEPTION_WHILE_CONVERTING_DATE$date$TO_FORMAT$format", e)
            null
        }
    }

    fun getDateStringToDisplayOnScreen(dateTime: LocalDateTime, format: String): String? {
        return try {
            val locale = Locale.getDefault()
            val dateFormat = SimpleDateFormat(format, locale)
            dateFormat.format(dateTime.toDate())
        } catch (e: Exception) {
            Log.e(TAG, "$EXCEPTION_WHILE_CONVERTING_DATE$dateTime$TO_FORMAT$format", e)
            null
        }
    }

    fun getDateTimeStringToDisplayOnScreen(dateTime: LocalDateTime, format: String): String? {
        return try {
            val locale = Locale.getDefault()
            val dateFormat = SimpleDateFormat(format, locale)
            dateFormat.format(dateTime.toDate())
        } catch (e: Exception) {
            Log.e(TAG, "$EXCEPTION_WHILE_CONVERTING_DATE$dateTime$TO_FORMAT$format", e)
            null
        }
    }

    fun getDateStringToUseInRequest(dateTime: LocalTime, format: String): String? {
        return try {
            val locale = Locale.US
            val dateFormat = SimpleDateFormat(format, locale)
            // toDateTimeToday adds today's date in the default zone. Date fields in the pattern
            // print today, and only the time fields come from the argument.
            dateFormat.format(dateTime.toDateTimeToday().toDate())
        } catch (e: Exception) {
            Log.e(TAG, "$EXCEPTION_WHILE_CONVERTING_DATE$dateTime$TO_FORMAT$format", e)
            null
        }
    }

    fun getDateStringToDisplayOnScreen(dateTime: LocalTime, format: String): String? {
        return try {
            val locale = Locale.getDefault()
            val dateFormat = SimpleDateFormat(format, locale)
            dateFormat.format(dateTime.toDateTimeToday().toDate())
        } catch (e: Exception) {
            Log.e(TAG, "$EXCEPTION_WHILE_CONVERTING_DATE$dateTime$TO_FORMAT$format", e)
            null
        }
    }

    /**
     * Takes today's local midnight, keeps that instant and re-expresses it in UTC. In a UTC-5
     * zone, local 00:00 becomes 05:00 UTC, returned as a LocalDateTime with no zone.
     */
    fun getStartOfDayInUTC(): LocalDateTime {
        return LocalDateTime.now()
            .withTime(0, 0, 0, 0)
            .toDateTime()
            .withZone(DateTimeZone.UTC)
            .toLocalDateTime()
    }

    fun getEndOfDayInUTC(): LocalDateTime {
        // 23:59:59.000 local becomes 04:59:59 UTC the next day in a UTC-5 zone. Milliseconds are
        // set to 0.
        return LocalDateTime.now()
            .withTime(23, 59, 59, 0)
            .toDateTime()
            .withZone(DateTimeZone.UTC)
            .toLocalDateTime()
    }
}
