/*
 * Bundles a location, shift type and role with a mutable list of TimeAttendanceSchedule entries;
 * no field accepts null.
 */
package com.symezo.frontlinemobile.feature.timeclock.model

import java.io.Serializable

data class ScheduleGroup (
    var locationId: String,
    var locationName: String,
    var shiftTypeId: String,
    var employeeRole: String,

    var schedules: ArrayList<TimeAttendanceSchedule>
) : Serializable
