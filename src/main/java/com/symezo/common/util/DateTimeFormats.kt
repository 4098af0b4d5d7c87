/*
 * Holds date and time pattern strings as compile-time constants in a companion object. No code
 * runs here; the patterns are handed to Joda-Time DateTimeFormat or java.text.SimpleDateFormat
 * through the format parameters of FLDateUtils, so changing a constant changes every parse or
 * display that names it.
 */
package com.symezo.common.util

class DateTimeFormats {
    /**
     * The constants sit in a companion object of a class with no instance members, so they are
     * read as DateTimeFormats.NAME without creating an instance.
     */
    companion object {

        /**
         * An unquoted Z is an offset field: parsing reads a numeric offset such as +0000, and
         * formatting writes the formatter's zone offset.
         */
        const val YEAR_MONTH_DAY_TIME_UTC = "YYYY-MM-dd'T'HH:mm:ssZ"

        /**
         * Under Joda-Time, ZZ writes the offset with a colon, as in +00:00, while the single Z
         * above writes +0000.
         */
        const val YEAR_MONTH_DAY_TIME_OFFSET = "YYYY-MM-dd'T'HH:mm:ssZZ"

        const val YEAR_MONTH_DAY_T_HOURS_MINUTES_SECONDS = "yyyy-MM-dd'T'HH:mm:ss"
        /**
         * The quoted 'Z' is a literal letter, not an offset. Formatting always appends Z whatever
         * the zone, and parsing only expects the letter, so the time is read in whatever zone the
         * formatter uses.
         */
        const val YEAR_MONTH_DAY_T_HOURS_MINUTES_SECONDS_TIMEZONE = "yyyy-MM-dd'T'HH:mm:ss'Z'"
        const val YEAR_MONTH_DATE_WITH_DASHES = "yyyy-MM-dd"

        const val MONTH_DAY_YEAR = "MM/dd/yyy"

        const val YEAR_MONTH_WITH_DASHES = "yyyy-MM"

        const val DAY_COMMA_YEAR = "d, yyyy"

        /**
         * Eg. 9:15 or 17:15
         */
        const val HOUR_MINUTE = "H:mm"

        /**
         * Eg. 10:15 AM
         */
        const val LEADING_ZERO_HOURS_MINUTES_AM_PM = "hh:mm a"

        /**
         * Eg. 5:15 PM
         */
        const val NO_LEADING_ZERO_HOURS_MINUTES_AM_PM = "h:mm a"

        /**
         * Eg. 17:15
         */
        const val TWENTY_FOUR_HOUR_HOURS_MINUTES = "HH:mm"

        /**
         * Eg. 17:15:05 or 05:15:05
         */
        const val TWENTY_FOUR_HOUR_HOURS_MINUTES_SECONDS = "HH:mm:ss"

        /**
         * Eg. 17:15:05.001 or 05:15:05.001
         */
        const val TWENTY_FOUR_HOUR_HOURS_MINUTES_SECONDS_MILLISECONDS = "HH:mm:ss.SSS"

        /**
         * Eg. Apr 1 at 12:00 PM
         */
        const val SCHEDULED_MAINTENANCE_DATE_TIME = "MMM d 'at' h:mm a"

        const val LONG_DAY_OF_WEEK_LONG_MONTH_DAY = "EEEE MMMM d"

        const val LONG_DAY_OF_WEEK_MONTH_DAY = "EEEE M/dd"

        const val SHORT_DATE_OF_WEEK_NO_LEADING_ZERO_MONTH_YEAR = "EEE M/dd/yyyy"

        const val SHORT_DAY_OF_WEEK_NO_LEADING_ZERO_MONTH_DAY_TWO_DIGIT_YEAR = "EEE M/dd/yy"

        const val LONG_DAY_OF_WEEK_LONG_MONTH_DAT_YEAR_COMMA_SEPERATED = "EEEE, MMMM dd, yyyy"

        const val SHORT_DAY_OF_WEEK_SHORT_DAY_OF_MONTH_DAY_YEAR = "EEE, MMM dd, yyyy"

        const val SHORT_DAY_OF_WEEK_SHORT_MONTH_DAY = "EEE, MMM dd"

        const val SHORT_DAY_OF_WEEK_MONTH_DAY = "EEE M/dd"

        const val LONG_MONTH_LONG_DAY = "MMMM dd"

        const val LONG_MONTH_DAY = "MMMM d"

        /**
         * hh together with a gives hours from 01 to 12 followed by an AM or PM marker.
         */
        const val LONG_DAY_OF_WEEK_LONG_MONTH_DATE_YEAR_TIME_COMMA_SEPARATED =
            "EEEE, MMMM dd, yyyy hh:mm a"

        const val LONG_DAY_OF_WEEK_LONG_MONTH_LONG_YEAR = "EEEE MMMM/dd/yyyy"

        const val LONG_DAY_OF_WEEK_MONTH_DAY_TWO_DIGIT_YEAR = "EEEE MM/dd/yy"

        const val LONG_DAY_WEEK_MONTH_DAY_YEAR = "EEEE M/dd, yyyy"

        const val SHORT_MONTH_DAY = "MMM dd"

        const val LONG_MONTH = "MMMM"

        const val LONG_MONTH_LONG_YEAR = "MMMM yyyy"
        /**
         * Two single quotes stand for one literal apostrophe, so this writes the full month name,
         * a space, an apostrophe and a two-digit year.
         */
        const val LONG_NAME_OF_MONTH_TWO_DIGIT_YEAR_WITH_SINGLE_QUOTE = "MMMM ''yy"

        const val SHORT_MONTH = "MMM"

        const val LONG_MONTH_DAY_OF_MONTH_DAY_YEAR = "MMMM dd, yyyy"

        const val NO_LEADING_ZERO_MONTH_DAY_YEAR = "MM/dd/yyyy"

        const val SHORT_MONTH_NO_LEADING_ZERO_DAY_YEAR = "MMM d, yyyy"

        const val SHORT_DAY_OF_WEEK_SHORT_MONTH_NO_LEADING_ZERO_DAY = "EEE, MMM d"

        const val MONTH_DAY_YEAR_HOURS_MINUTES_AM_PM = "MM/dd/yyyy hh:mm a"
        const val MONTH_DAY_YEAR_TWENTY_FOUR_HOUR_HOURS_MINUTES_AM_PM = "MM/dd/yyyy HH:mm aa"

        const val YEAR_MONTH_DAY_TWENTY_FOUR_HOUR_HOURS_MINTUES_SECONDS = "yyyy-MM-dd HH:mm:ss"
        const val SHORT_DAY_OF_WEEK = "EEE"
        const val SINGLE_CHAR_DAY_OF_WEEK = "EEEEE"
        const val LONG_DAY_OF_WEEK = "EEEE"
    }
}
