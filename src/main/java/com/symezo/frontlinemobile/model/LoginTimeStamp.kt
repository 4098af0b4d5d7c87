package com.symezo.frontlinemobile.model

import org.joda.time.LocalDateTime

/** The sign-in time kept in the preferences as JSON, to the minute. */
class LoginTimeStamp(dateTime: LocalDateTime) {
    val year: Int = dateTime.year
    val month: Int = dateTime.monthOfYear
    val day: Int = dateTime.dayOfMonth
    val hour: Int = dateTime.hourOfDay
    val minute: Int = dateTime.minuteOfHour
}
