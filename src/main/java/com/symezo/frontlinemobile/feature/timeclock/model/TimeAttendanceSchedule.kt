/*
 * Serializable, mutable record of one schedule entry's times, duration, category, pay, location
 * and role; only the from and to times accept null, and every other field must be supplied.
 */
package com.symezo.frontlinemobile.feature.timeclock.model

import java.io.Serializable

data class TimeAttendanceSchedule(
    var scheduleFromTime: String?,
    var scheduleToTime: String?,
    var formattedDuration: String,
    var totalDuration: Int,
    var scheduleTypeCategory: Int,
    var isPaid: Boolean,
    var validFor1Click: Boolean,
    var locationId: String,
    var shiftTypeId: String,
    var locationName: String,
    var employeeRole: String,
    var dateString: String,
    var scheduleName: String,
    var scheduleId: String
) : Serializable
