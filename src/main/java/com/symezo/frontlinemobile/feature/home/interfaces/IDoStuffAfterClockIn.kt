/*
 * Callback taking the clock action just performed and its attendance details, which may be null.
 */
package com.symezo.frontlinemobile.feature.home.interfaces

import com.symezo.frontlinemobile.feature.timeclock.ClockAction
import com.symezo.frontlinemobile.feature.timeclock.model.TimeAttendanceDetails

interface IDoStuffAfterClockIn {
    fun afterClockInClockOut(clockAction: ClockAction, details: TimeAttendanceDetails?)
}
