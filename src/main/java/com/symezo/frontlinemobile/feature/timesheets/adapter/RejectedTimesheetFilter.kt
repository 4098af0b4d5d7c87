/*
 * Predicate that is true only when a timesheet's status description is exactly "Rejected",
 * case-sensitive.
 */
package com.symezo.frontlinemobile.feature.timesheets.adapter

import com.symezo.frontlinemobile.model.TATimesheet

object RejectedTimesheetFilter : (TATimesheet) -> Boolean {
    override fun invoke(taTimesheet: TATimesheet): Boolean {
        return "Rejected" == taTimesheet.statusDescription
    }
}
