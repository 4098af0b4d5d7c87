/*
 * Supplies the hired-applicants-by-referral-source chart for the job posting detail screen by
 * overriding the title, chart index and fetch of JobPostingDetailFragment. The fetch runs an
 * InsightsRequestCall over an InsightsReportMapper through fetchCurrentYearReport and maps the
 * report with InsightsByYearMapper.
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

class HiredApplicantsByReferralMetrics : JobPostingDetailFragment() {

    override fun getTitleResId(): Int = R.string.hired_applicants_by_referral_source

    override fun getChartIndex(): Int = 10

    override fun fetchInsights(start: LocalDateTime?, endDate: LocalDateTime, token: TokenResponseVO?): Single<BarChartView.FLBarChartData> {
        // Built like the lead-time screen except for the value 9 given to the mapper;
        // fetchCurrentYearReport receives the call itself, not a request body.
        val currentReport = insightsService.fetchCurrentYearReport(
            InsightsRequestCall(
                InsightsReportMapper(
                    insightsService,
                    token,
                    9
                )
            )
        )
        return currentReport.map(InsightsByYearMapper())
    }
}
