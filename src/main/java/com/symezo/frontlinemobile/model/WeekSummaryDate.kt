/*
 * Holds one day of a week summary: its date, minute totals, timesheets, per-role minutes, status
 * and paid-time-off flag. Two extra fields are set after construction.
 */
package com.symezo.frontlinemobile.model

import com.symezo.frontlinemobile.service.adapter.DateWithoutTimeTypeAdapter

import java.io.Serializable
import java.util.Date
import org.joda.time.LocalDate

import com.google.gson.annotations.JsonAdapter

class WeekSummaryDate(
    @field:JsonAdapter(DateWithoutTimeTypeAdapter::class)
    var date:Date,
    var totalPaidTimeInMinutes:Int,
    var timesheets : List<TATimesheet>,
    var totalScheduledTimeInMinutes:Int,
    var minutesPerRole: List<RoleMinutes>,
    var status:String,
    var isHasPaidTimeOff: Boolean
) : Serializable{
    /** A day known only by its date, with no totals yet. */
    constructor(date: LocalDate, timesheets: List<TATimesheet>?) :
            this(date.toDate(), 0, timesheets ?: emptyList(), 0, emptyList(), "", false)

    /**
     * This is a body property, so neither constructor sets it, and it stays null until assigned.
     */
    var timesheetOptionsUrl: String? = null
    /**
     * Starts false for every day, whichever constructor built it.
     */
    var isSelectedForApproval: Boolean = false
}
