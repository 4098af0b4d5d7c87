/*
 * Supplies the applications-per-job-posting chart for the job posting detail screen by overriding
 * the title, chart index and data fetch of JobPostingDetailFragment. The fetch wraps a report
 * mapper in an InsightsRequestCall and maps the single report it yields to bar chart data.
 */
package com.symezo.frontlinemobile.insights.activity

import com.symezo.frontlinemobile.view.charts.BarChartView

import io.reactivex.Single

import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.insights.fragment.InsightsByYearNullableMapper
import com.symezo.frontlinemobile.insights.fragment.JobPostingDetailFragment
import com.symezo.frontlinemobile.model.InsightsDataByYearWithCalculatedFieldsV2
import com.symezo.frontlinemobile.service.InsightsReportMapper
import com.symezo.frontlinemobile.service.InsightsRequestCall
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import org.joda.time.LocalDateTime
import app.util.DateUtils

class ApplicationsPerJobMetrics : JobPostingDetailFragment() {

    override fun getTitleResId(): Int = R.string.applications_per_job_posting

    override fun getChartIndex(): Int = 4

    /**
     * This screen builds its request with getOrFetch on the current request body. It passes
     * DateUtils.DAY_MILLIS and the service's dateService instead of going through
     * fetchCurrentYearReport.
     */
    override fun fetchInsights(start: LocalDateTime?, endDate: LocalDateTime, token: TokenResponseVO?): Single<BarChartView.FLBarChartData> {
        val service = insightsService
        // The report type InsightsDataByYearWithCalculatedFieldsV2 is named explicitly here, where
        // the other screens leave it to be inferred through fetchCurrentYearReport.
        val currentReport = InsightsRequestCall(
            InsightsReportMapper<InsightsDataByYearWithCalculatedFieldsV2>(service, token, 2)
        ).getOrFetch(service.buildCurrentRequestBody(), DateUtils.DAY_MILLIS, service.dateService)
        // This screen maps with InsightsByYearNullableMapper, where the lead-time, days-to-fill
        // and referral screens use InsightsByYearMapper.
        return currentReport.map(InsightsByYearNullableMapper())
    }
}
