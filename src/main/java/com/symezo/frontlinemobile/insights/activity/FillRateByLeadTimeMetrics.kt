/*
 * Supplies the fill-rate-by-lead-time chart for the job posting detail screen by overriding the
 * title, chart index and fetch of JobPostingDetailFragment. The fetch builds an
 * InsightsRequestCall over an InsightsReportMapper, lets the service's fetchCurrentYearReport run
 * it, and maps the report to bar chart data with InsightsByYearMapper.
 */
package com.symezo.frontlinemobile.insights.activity

import com.symezo.frontlinemobile.view.charts.BarChartView

import io.reactivex.Single

import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.insights.fragment.InsightsByYearMapper
import com.symezo.frontlinemobile.insights.fragment.JobPostingDetailFragment
import com.symezo.frontlinemobile.service.InsightsReportMapper
import com.symezo.frontlinemobile.service.InsightsRequestCall
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import org.joda.time.LocalDateTime

class FillRateByLeadTimeMetrics : JobPostingDetailFragment() {

    override fun getTitleResId(): Int = R.string.fill_rate_by_lead_time_in_days

    override fun getChartIndex(): Int = 2

    override fun fetchInsights(start: LocalDateTime?, endDate: LocalDateTime, token: TokenResponseVO?): Single<BarChartView.FLBarChartData> {
        // Only the third mapper argument differs from the referral screen, which passes 9; the
        // rest of the fetch is the same.
        val currentReport = insightsService.fetchCurrentYearReport(
            InsightsRequestCall(
                InsightsReportMapper(
                    insightsService,
                    token,
                    3
                )
            )
        )
        return currentReport.map(InsightsByYearMapper())
    }
}
