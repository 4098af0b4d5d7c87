package app.analytics

import com.symezo.common.service.DateService
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime

/** The screens' injected clock: today and now come from DateService. */
class DateTimeUtils : DateService() {

    companion object {
        @JvmField
        var instance: DateTimeUtils? = null

        /** The process-wide instance, made on first use. */
        @JvmStatic
        fun getInstance(): DateTimeUtils = instance ?: DateTimeUtils().also { instance = it }

        /**
         * Uses the device's default time zone; the result carries no zone or offset.
         */
        fun currentDateTime(): LocalDateTime {
            return LocalDateTime.now()
        }

        fun currentDate(): LocalDate {
            return LocalDate.now()
        }
    }
}
