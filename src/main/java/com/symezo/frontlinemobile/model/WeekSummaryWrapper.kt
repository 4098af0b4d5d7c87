package com.symezo.frontlinemobile.model

/**
 * The timesheet summary answer: one WeekSummary per requested week.
 */
data class WeekSummaryWrapper(
    var weekSummaries: List<WeekSummary>? = null
)
