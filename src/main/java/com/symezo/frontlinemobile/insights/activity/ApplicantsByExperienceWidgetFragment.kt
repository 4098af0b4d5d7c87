/*
 * A bar chart widget for applicants by experience, shown as percentages. fetchData maps the
 * service's selected-year summary through InsightsDataToEntriesDataMapper. Its by-month query id
 * is APPLICANTS_BY_EXPERIENCE.
 */
package com.symezo.frontlinemobile.insights.activity

import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.insights.fragment.AbstractBarChartWidgetFragment
import com.symezo.frontlinemobile.insights.fragment.InsightsDataToEntriesDataMapper
import com.symezo.frontlinemobile.view.charts.FLBarChart
import io.reactivex.Single
import org.joda.time.LocalDateTime

class ApplicantsByExperienceWidgetFragment: AbstractBarChartWidgetFragment() {
    override fun getTitleText(): Int {
        return R.string.applicants_by_experience
    }

    override fun getMetricsByMonthQueryValue(): Int {
        return MetricsByMonthQuery.APPLICANTS_BY_EXPERIENCE.id
    }

    /**
     * The startDate and endDate arguments are not used; the service call takes no dates.
     */
    override fun fetchData(startDate: LocalDateTime, endDate: LocalDateTime): Single<FLBarChart.FLBarChartData> {
        return insightsService.getApplicantsbyExperience_SelectedYearSummary().map(InsightsDataToEntriesDataMapper())
    }

    override val usePercentage: Boolean
        get() = true
}
