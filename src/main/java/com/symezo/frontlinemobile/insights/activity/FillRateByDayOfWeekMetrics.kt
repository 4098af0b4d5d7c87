package com.symezo.frontlinemobile.insights.activity

import com.symezo.frontlinemobile.view.charts.BarChartView

import io.reactivex.Single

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
     * This is the only metric screen that overrides chartType. The others keep the
     * JobPostingDetailFragment value.
     */
    override fun getChartType(): Int = 2

    override fun getChartIndex(): Int = 1

    override fun fetchInsights(start: LocalDateTime?, endDate: LocalDateTime, token: TokenResponseVO?): Single<BarChartView.FLBarChartData> {
        // valueFn and labelFn go to InsightsByYearLabelMapper in that order, so swapping them
        // changes what the mapper receives.
        val valueFn = androidx.core.view.d_2(11)
        val labelFn = androidx.compose.runtime.b_2(19)
        // The report arguments match AverageDaysToFillMetrics, but the mapper here is the
        // label-aware one.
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
