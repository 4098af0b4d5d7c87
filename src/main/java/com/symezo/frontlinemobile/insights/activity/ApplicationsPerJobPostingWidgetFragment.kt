/*
 * Configures one widget of the shared bar-chart base fragment. It supplies a title resource, the
 * metrics-by-month query id it hands on and percentage display. It also gives a Single that loads
 * the selected-year summary of average applications per job and maps it with the calculated-fields
 * mapper.
 */
package com.symezo.frontlinemobile.insights.activity

import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.insights.fragment.AbstractBarChartWidgetFragment
import com.symezo.frontlinemobile.insights.fragment.InsightsDataToEntriesDataMapperWithCalculatedFields
import com.symezo.frontlinemobile.view.charts.FLBarChart
import io.reactivex.Single
import org.joda.time.LocalDateTime

class ApplicationsPerJobPostingWidgetFragment : AbstractBarChartWidgetFragment() {
    override fun getTitleText(): Int {
        return R.string.applications_per_job_posting
    }

    override fun fetchData(startDate: LocalDateTime, endDate: LocalDateTime): Single<FLBarChart.FLBarChartData> {
        // Mapping happens inside the Single, so it runs only after the service emits; service
        // errors skip the mapper and reach the subscriber.
        return insightsService.getAverageApplicationsPerJob_SelectedYearSummary()
                .map(InsightsDataToEntriesDataMapperWithCalculatedFields())
    }

    override val usePercentage: Boolean
        get() = true

    override fun getMetricsByMonthQueryValue(): Int {
        return MetricsByMonthQuery.AVERAGE_APPLICATIONS_PER_JOB_POSTING.id
    }

}
