/*
 * Navigation callbacks a dashboard host implements to launch three insights screens.
 */
package com.symezo.frontlinemobile.insights.activity

interface InsightsDashboardFragmentListener {
    fun startAbsenceFillRateMetricsActivity()
    fun startJobPostingMetricsActivity()
    fun startInsightsLandingPageActivity()
}
