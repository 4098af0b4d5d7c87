package com.symezo.frontlinemobile.feature.timeclock.model

import com.symezo.common.util.FLDateUtils
import java.io.Serializable
import org.joda.time.LocalDateTime

/**
 * Implements Serializable, so every added property must also be serializable; equality compares
 * all fifteen properties, and any of them can change after construction.
 */
data class PastTimeClockEvent(
    var id: String,
    var userInputDuration: Int,
    var adjustedClockInDateTimeString: String,
    var adjustedClockOutDateTimeString: String,
    var actualClockInDateTimeString: String,
    var actualClockOutDateTimeString: String,
    var totalDuration: Int,
    var isOpen: Boolean,
    var locationId: String,
    var locationName: String,
    var shiftTypeId: String,
    var employeeRole: String,
    var eventTypeId: String,
    var eventTypeDescription: String,
    var timesheetDateString: String
): Serializable {
    /**
     * The day of the event as a date-time, read from timesheetDateString as the history screen
     * reads it; null when the string does not parse.
     */
    val fullClockInDateTime: LocalDateTime?
        get() = FLDateUtils.getLocalDateTimeWithFormatFromServer(timesheetDateString, "MM/dd/yyy")
}
