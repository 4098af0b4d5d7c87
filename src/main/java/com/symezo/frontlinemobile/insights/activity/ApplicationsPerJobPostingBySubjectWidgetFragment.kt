/*
 * A bar chart widget for average applications per job posting, grouped by subject and shown as
 * percentages. Its data is mapped through InsightsDataToEntriesDataMapperWithCalculatedFields, not
 * the plain mapper used by the sibling widgets.
 */
package com.symezo.frontlinemobile.insights.activity

import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.insights.fragment.AbstractBarChartWidgetFragment
import com.symezo.frontlinemobile.insights.fragment.InsightsDataToEntriesDataMapperWithCalculatedFields
import com.symezo.frontlinemobile.view.charts.FLBarChart
import io.reactivex.Single
import org.joda.time.LocalDateTime

class ApplicationsPerJobPostingBySubjectWidgetFragment: AbstractBarChartWidgetFragment() {
    override fun getTitleText(): Int {
        return R.string.applications_per_job_posting
    }

    override fun getMetricsByMonthQueryValue(): Int {
        return MetricsByMonthQuery.AVERAGE_APPLICATIONS_PER_JOB_POSTING_BY_SUBJECT.id
    }

    /**
     * The startDate and endDate arguments are not used; only the service's selected-year summary
     * is fetched.
     */
    override fun fetchData(startDate: LocalDateTime, endDate: LocalDateTime): Single<FLBarChart.FLBarChartData> {
        return insightsService.getAverageApplicationsPerJobBySubject_SelectedYearSummary().map(InsightsDataToEntriesDataMapperWithCalculatedFields())
    }

    override val usePercentage: Boolean
        get() = true
}
