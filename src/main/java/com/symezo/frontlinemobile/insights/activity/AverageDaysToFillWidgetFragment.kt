/*
 * Declares the average-days-to-fill widget for the bar-chart base fragment. It pairs a title
 * resource and a metrics-by-month query id with a Single that fetches the selected-year summary by
 * subject. That summary is converted with the plain mapper rather than the calculated-fields one.
 */
package com.symezo.frontlinemobile.insights.activity

import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.insights.fragment.AbstractBarChartWidgetFragment
import com.symezo.frontlinemobile.insights.fragment.InsightsDataToEntriesDataMapper
import com.symezo.frontlinemobile.view.charts.FLBarChart
import io.reactivex.Single
import org.joda.time.LocalDateTime

class AverageDaysToFillWidgetFragment : AbstractBarChartWidgetFragment() {

    override fun getTitleText(): Int {
        return R.string.average_days_to_fill
    }

    override fun getMetricsByMonthQueryValue(): Int {
        return MetricsByMonthQuery.AVERAGE_DAYS_TO_FILL_BY_SUBJECT.id
    }

    override val usePercentage: Boolean
        get() = true

    override fun fetchData(startDate: LocalDateTime, endDate: LocalDateTime): Single<FLBarChart.FLBarChartData> {
        return insightsService.getAverageDaysToFillBySubject_SelectedYearSummary()
                .map(InsightsDataToEntriesDataMapper())
    }
}
