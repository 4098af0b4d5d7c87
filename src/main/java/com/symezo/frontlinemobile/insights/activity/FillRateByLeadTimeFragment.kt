/*
 * Declares the fill-rate-by-lead-time widget for the bar-chart base fragment. It supplies a title
 * resource, a metrics-by-month query id and percentage display. Its Single fetches the
 * selected-year lead-time summary and converts it with the plain mapper.
 */
package com.symezo.frontlinemobile.insights.activity

import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.insights.fragment.AbstractBarChartWidgetFragment
import com.symezo.frontlinemobile.insights.fragment.InsightsDataToEntriesDataMapper
import com.symezo.frontlinemobile.view.charts.FLBarChart
import io.reactivex.Single
import org.joda.time.LocalDateTime

class FillRateByLeadTimeFragment : AbstractBarChartWidgetFragment() {

    override fun getTitleText(): Int {
        return R.string.fill_rate_by_lead_time_in_days
    }

    override fun getMetricsByMonthQueryValue(): Int {
        return MetricsByMonthQuery.FILL_RATES_BY_LEAD_TIME.id
    }

    override val usePercentage: Boolean
        get() = true

    override fun fetchData(startDate: LocalDateTime, endDate: LocalDateTime): Single<FLBarChart.FLBarChartData> {
        // Errors from the service pass through map to the subscriber without reaching the mapper.
        return insightsService.getFillRatesLeadTime_SelectedYearSummary()
                .map(InsightsDataToEntriesDataMapper())
    }
}
