package com.symezo.frontlinemobile.insights.activity

/**
 * What an insights card asks of its host screen: open the month-by-month breakdown of a chart,
 * and the absence fill rate, job posting and landing screens. InsightsFilterView extends this with
 * the other metrics screens.
 */
interface InsightsFilterCallbacks {

    fun startAbsenceFillRateMetricsActivity()

    fun startJobPostingMetricsActivity()

    fun startInsightsLandingPageActivity()

    /**
     * Called for one changed selection. subtitle is nullable, so implementers must handle null.
     */
    fun onSelectionChanged(queryValue: Int, formatterValue: Int, subtitle: String?)
}
