package app.analytics

import org.joda.time.LocalDate
import org.joda.time.LocalDateTime

class DateTimeUtils {

    companion object {
        @JvmField
        var instance: DateTimeUtils? = null

        /**
         * Uses the device's default time zone; the result carries no zone or offset.
         */
        @JvmStatic
        fun currentDateTime(): LocalDateTime {
            return LocalDateTime.now()
        }

        @JvmStatic
        fun currentDate(): LocalDate {
            return LocalDate.now()
        }
    }
}
