/*
 * Declares the fill-rate-by-day-of-week widget. Besides the title, query id and percentage flag,
 * it also overrides the formatter id with the day-of-week formatter. It maps the selected-year
 * summary with the key-and-data mapper, which receives two label formatters.
 */
package com.symezo.frontlinemobile.insights.activity

import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.insights.fragment.AbstractBarChartWidgetFragment
import com.symezo.frontlinemobile.insights.fragment.InsightsDataToEntriesKeyAndDataMapper
import com.symezo.frontlinemobile.view.charts.FLBarChart
import io.reactivex.Single
import io.reactivex.functions.Function
import org.joda.time.LocalDateTime

class FillRateByDayOfWeekFragment : AbstractBarChartWidgetFragment() {

    override fun getTitleText(): Int {
        return R.string.fill_rate_by_day_of_week
    }

    override fun getMetricsByMonthQueryValue(): Int {
        return MetricsByMonthQuery.FILL_RATES_BY_DAY_OF_WEEK.id
    }

    override fun getMetricsByMonthFormatterValue(): Int {
        return MetricsByMonthFormatter.DAY_OF_WEEK_FORMATTER.id
    }

    override val usePercentage: Boolean
        get() = true

    override fun fetchData(startDate: LocalDateTime, endDate: LocalDateTime): Single<FLBarChart.FLBarChartData> {
        // Short label: the first three characters upper-cased, so "monday" becomes "MON"; a key
        // shorter than three characters makes substring throw.
        val cellLabelFormatter = Function<String, String> {
            it.substring(0, 3).uppercase()
        }
        // Long label keeps the key and upper-cases only its first character, so "monday" becomes
        // "Monday".
        val bubbleLabelFormatter = Function<String, String> {
            it.capitalize()
        }
        return insightsService.getFillRatesDayOfWeek_SelectedYearSummary()
                .map(InsightsDataToEntriesKeyAndDataMapper(cellLabelFormatter, bubbleLabelFormatter))
    }
}
