package com.symezo.frontlinemobile.feature.timesheets.activity

import com.symezo.frontlinemobile.model.TATimesheet
import com.symezo.frontlinemobile.model.WeekSummaryDate
import org.joda.time.LocalDate

/**
 * One submission covers one work week. The week starts on dayIndexOfCurrentWorkWeek (Joda day of
 * week, 1 = Monday) on or before the earliest selected day; timesheets of selected days past its
 * seventh day fall on days the system has off for this submission.
 */
class SubmittedTimesheetsValidator(
    private val selectedWeekSummaryDates: List<WeekSummaryDate>,
    private val dayIndexOfCurrentWorkWeek: Int
) {

    fun findUnsubmittableTimesheets(): List<TATimesheet> {
        val days = selectedWeekSummaryDates.map { LocalDate.fromDateFields(it.date) to it }
        val first = days.minOfOrNull { it.first } ?: return emptyList()
        var offset = first.dayOfWeek - dayIndexOfCurrentWorkWeek
        if (offset < 0) offset += 7
        val weekEnd = first.minusDays(offset).plusDays(6)
        return days.filter { it.first.isAfter(weekEnd) }.flatMap { it.second.timesheets }
    }
}
