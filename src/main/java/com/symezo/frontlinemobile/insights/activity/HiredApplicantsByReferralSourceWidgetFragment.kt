/*
 * Declares the hired-applicants-by-referral-source widget for the bar-chart base fragment. It
 * supplies a title resource, a metrics-by-month query id and percentage display. Its Single
 * fetches the selected-year referral-source summary and converts it with the plain mapper.
 */
package com.symezo.frontlinemobile.insights.activity

import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.insights.fragment.AbstractBarChartWidgetFragment
import com.symezo.frontlinemobile.insights.fragment.InsightsDataToEntriesDataMapper
import com.symezo.frontlinemobile.view.charts.FLBarChart
import io.reactivex.Single
import org.joda.time.LocalDateTime

class HiredApplicantsByReferralSourceWidgetFragment : AbstractBarChartWidgetFragment() {

    override fun getTitleText(): Int {
        return R.string.hired_applicants_by_referral_source
    }

    override fun getMetricsByMonthQueryValue(): Int {
        return MetricsByMonthQuery.HIRED_APPLICANTS_BY_REFERRAL_SOURCE.id
    }

    /**
     * Percentage display is on, as in every widget fragment in this package.
     */
    override val usePercentage: Boolean
        get() = true

    override fun fetchData(startDate: LocalDateTime, endDate: LocalDateTime): Single<FLBarChart.FLBarChartData> {
        return insightsService.getHiredApplicantsbyReferralSource_SelectedYearSummary()
                .map(InsightsDataToEntriesDataMapper())
    }

}
