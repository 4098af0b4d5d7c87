/*
 * Loads one chart for the JobPostingDetailFragment base. fetchInsights wraps an
 * InsightsReportMapper, built from the service, the token and the number 6, in an
 * InsightsRequestCall and hands it to fetchCurrentYearReport. It then converts the result with
 * InsightsByYearMapper, and the other overrides supply chart index 11 and the title resource.
 */
package com.symezo.frontlinemobile.insights.activity

import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.insights.fragment.InsightsByYearMapper
import com.symezo.frontlinemobile.insights.fragment.JobPostingDetailFragment
import com.symezo.frontlinemobile.service.InsightsReportMapper
import com.symezo.frontlinemobile.service.InsightsRequestCall
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import org.joda.time.LocalDateTime

class ApplicantsByExperienceLoader : JobPostingDetailFragment() {

    override fun fetchInsights(startDate: LocalDateTime?, endDate: LocalDateTime,
                               tokenResponse: TokenResponseVO?) = insightsService.let { service ->
        service.fetchCurrentYearReport(InsightsRequestCall(InsightsReportMapper(service, tokenResponse, 6))).map(InsightsByYearMapper())
    }

    override fun getChartIndex(): Int {
        return 11
    }

    override fun getTitleResId(): Int {
        return R.string.applicants_by_experience
    }
}
