package com.symezo.frontlinemobile.insights.activity

import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.insights.fragment.InsightsByYearNullableMapper
import com.symezo.frontlinemobile.insights.fragment.JobPostingDetailFragment
import com.symezo.frontlinemobile.model.InsightsDataByYearWithCalculatedFieldsV2
import com.symezo.frontlinemobile.service.InsightsReportFunction
import com.symezo.frontlinemobile.service.InsightsRequestCall
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import app.util.DateUtils
import org.joda.time.LocalDateTime

/**
 * Detail fragment for applications per job posting.
 */
class ApplicationsPerJobPostingLoader : JobPostingDetailFragment() {

    /**
     * Unlike the other loaders, this builds the request directly from the service's date service,
     * DateUtils.DAY_MILLIS and the current request body instead of calling fetchCurrentYearReport. It then maps
     * the result with InsightsByYearNullableMapper.
     */
    override fun fetchInsights(startDate: LocalDateTime?, endDate: LocalDateTime,
                               tokenResponse: TokenResponseVO?) = insightsService.let { service ->
        InsightsRequestCall(InsightsReportFunction<InsightsDataByYearWithCalculatedFieldsV2>(service, tokenResponse, 9))
                .getOrFetch(service.buildCurrentRequestBody(), DateUtils.DAY_MILLIS, service.dateService).map(InsightsByYearNullableMapper())
    }

    override fun getChartIndex(): Int {
        return 5
    }

    override fun getTitleResId(): Int {
        return R.string.applications_per_job_posting
    }
}
