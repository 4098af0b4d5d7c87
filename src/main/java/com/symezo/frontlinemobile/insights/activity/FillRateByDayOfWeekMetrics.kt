/*
 * Supplies the fill-rate-by-day-of-week chart for the job posting detail screen, the only screen
 * in this set that also overrides the chart type. fetchInsights fetches the current year report
 * through an InsightsRequestCall and maps it with InsightsByYearLabelMapper, which is given two
 * string transforms for the day names.
 */
package com.symezo.frontlinemobile.insights.activity

import com.symezo.frontlinemobile.view.charts.BarChartView

import io.reactivex.Single
import io.reactivex.functions.Function

import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.insights.fragment.InsightsByYearLabelMapper
import com.symezo.frontlinemobile.insights.fragment.JobPostingDetailFragment
import com.symezo.frontlinemobile.service.InsightsReportMapper
import com.symezo.frontlinemobile.service.InsightsRequestCall
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import org.joda.time.LocalDateTime

class FillRateByDayOfWeekMetrics : JobPostingDetailFragment() {

    override fun getTitleResId(): Int = R.string.fill_rate_by_day_of_week

    /**
     * Chart type 2 is set here; the other metric screens keep the inherited value.
     */
    override fun getChartType(): Int = 2

    override fun getChartIndex(): Int = 1

    override fun fetchInsights(start: LocalDateTime?, endDate: LocalDateTime, token: TokenResponseVO?): Single<BarChartView.FLBarChartData> {
        // valueFn gives the "MON" bar labels and labelFn the "Monday" bubble labels.
        val valueFn = Function<String, String> { it.substring(0, 3).uppercase() }
        // valueFn needs names of at least three characters, as substring(0, 3) throws on shorter
        // ones. capitalize only upper-cases the first character, so for example "monday" becomes
        // "MON" and "Monday", while "MONDAY" stays "MONDAY".
        val labelFn = Function<String, String> { it.capitalize() }
        return insightsService.fetchCurrentYearReport(
                InsightsRequestCall(
                    InsightsReportMapper(
                        insightsService,
                        token,
                        11
                    )
                )
            ).map(InsightsByYearLabelMapper(valueFn, labelFn))
    }
}
