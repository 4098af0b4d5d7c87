/*
 * Builds the absences-by-reason chart from the current-year insights report. It converts the
 * report with the plain InsightsByYearMapper, which, unlike the day-of-week chart, takes no label
 * functions. There is no chart type override, so the base fragment's value applies.
 */
package com.symezo.frontlinemobile.insights.activity

import androidx.annotation.StringRes
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.insights.fragment.InsightsByYearMapper
import com.symezo.frontlinemobile.insights.fragment.JobPostingDetailFragment
import com.symezo.frontlinemobile.service.InsightsReportFunction
import com.symezo.frontlinemobile.service.InsightsRequestCall
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import io.reactivex.internal.operators.single.SingleMap
import org.joda.time.LocalDateTime

class AbsencesByReasonFragment : JobPostingDetailFragment() {
    override fun fetchInsights(
        startDate: LocalDateTime?,
        endDate: LocalDateTime,
        tokenResponseVO: TokenResponseVO?
    ) = run {
        val service = insightsService
        val single = service.fetchCurrentYearReport(
            InsightsRequestCall(InsightsReportFunction(service, tokenResponseVO, 5))
        )
        val mapper = InsightsByYearMapper()
        // The mapper runs only when the report arrives; a failed report skips the mapper and
        // passes the error on.
        SingleMap(single, mapper)
    }

    override fun getChartIndex(): Int {
        return 7
    }

    @StringRes
    override fun getTitleResId(): Int {
        return R.string.absences_by_reason
    }
}
