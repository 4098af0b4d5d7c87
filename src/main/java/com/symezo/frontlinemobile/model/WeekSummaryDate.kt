package com.symezo.frontlinemobile.model

import com.symezo.frontlinemobile.service.adapter.DateWithoutTimeTypeAdapter

import java.io.Serializable
import java.util.Date

import x3.a_2

/**
 * This class is Serializable, so the runtime list and element types, including TATimesheet and
 * RoleMinutes, must also be serializable.
 */
class WeekSummaryDate(
    @field:a_2(DateWithoutTimeTypeAdapter::class)
    var date:Date,
    var totalPaidTimeInMinutes:Int,
    var timesheets : List<TATimesheet>,
    var totalScheduledTimeInMinutes:Int,
    var minutesPerRole: List<RoleMinutes>,
    var status:String,
    var isHasPaidTimeOff: Boolean
) : Serializable{
}
