/*
 * A bar chart widget for applicants by referral source, shown as percentages. fetchData maps the
 * service's selected-year summary through InsightsDataToEntriesDataMapper. Its by-month query id
 * is APPLICANTS_BY_REFERRAL_SOURCE.
 */
package com.symezo.frontlinemobile.insights.activity

import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.insights.fragment.AbstractBarChartWidgetFragment
import com.symezo.frontlinemobile.insights.fragment.InsightsDataToEntriesDataMapper
import com.symezo.frontlinemobile.view.charts.FLBarChart
import io.reactivex.Single
import org.joda.time.LocalDateTime

class ApplicantsByReferralSourceWidgetFragment: AbstractBarChartWidgetFragment() {
    override fun getTitleText(): Int {
        return R.string.applicants_by_referral_source
    }

    override fun getMetricsByMonthQueryValue(): Int {
        return MetricsByMonthQuery.APPLICANTS_BY_REFERRAL_SOURCE.id
    }

    override val usePercentage: Boolean
        get() = true

    /**
     * The startDate and endDate arguments are ignored; the period comes from the service's
     * selected-year summary call.
     */
    override fun fetchData(startDate: LocalDateTime, endDate: LocalDateTime): Single<FLBarChart.FLBarChartData> {
        return insightsService.getApplicantsbyReferralSource_SelectedYearSummary().map(InsightsDataToEntriesDataMapper())
    }
}
