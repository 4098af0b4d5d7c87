/*
 * Supplies the average-days-to-fill chart for the job posting detail screen: a title resource,
 * chart index 3, and a fetch that hands an InsightsRequestCall to the service's
 * fetchCurrentYearReport and maps the resulting report with InsightsByYearMapper.
 */
package com.symezo.frontlinemobile.insights.activity

import com.symezo.frontlinemobile.view.charts.BarChartView

import io.reactivex.Single

import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.insights.fragment.InsightsByYearMapper
import com.symezo.frontlinemobile.insights.fragment.JobPostingDetailFragment
import com.symezo.frontlinemobile.service.InsightsReportFunction
import com.symezo.frontlinemobile.service.InsightsRequestCall
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import org.joda.time.LocalDateTime

class AverageDaysToFillMetrics : JobPostingDetailFragment() {

    override fun getTitleResId(): Int = R.string.average_days_to_fill

    override fun getChartIndex(): Int = 3

    override fun fetchInsights(start: LocalDateTime?, endDate: LocalDateTime, token: TokenResponseVO?): Single<BarChartView.FLBarChartData> {
        // Unlike the other metric screens here, the call is built on InsightsReportFunction rather
        // than InsightsReportMapper; the token is passed through as given, even when null.
        return insightsService.fetchCurrentYearReport(
                InsightsRequestCall(
                    InsightsReportFunction(
                        insightsService,
                        token,
                        11
                    )
                )
            ).map(InsightsByYearMapper())
    }
}
