/*
 * Adds landing-page navigation to the dashboard callbacks; only the metrics-by-month launcher
 * takes arguments, a title plus query and formatter ids.
 */
package com.symezo.frontlinemobile.insights.activity

interface InsightsLandingPageFragmentListener : InsightsDashboardFragmentListener {
    fun startMetricsByMonthActivity(titleText: String, queryValue: Int, formatterId: Int)
    fun startApplicationMetricsActivity()
    fun startApplicantMetricsActivity()
    fun startSubstituteMetricsActivity()
    fun startAbsenceMetricsActivity()
}
