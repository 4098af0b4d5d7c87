/*
 * Builds the day-of-week absence chart. It requests the current-year insights report and maps it
 * through InsightsByYearLabelMapper, using two label functions built from each day key. The
 * remaining overrides give the base fragment its chart type, index and title.
 */
package com.symezo.frontlinemobile.insights.activity

import androidx.annotation.StringRes
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.insights.fragment.InsightsByYearLabelMapper
import com.symezo.frontlinemobile.insights.fragment.JobPostingDetailFragment
import com.symezo.frontlinemobile.service.InsightsReportFunction
import com.symezo.frontlinemobile.service.InsightsRequestCall
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import io.reactivex.functions.Function
import io.reactivex.internal.operators.single.SingleMap
import org.joda.time.LocalDateTime

class AbsencesByDayOfWeekFragment : JobPostingDetailFragment() {
    override fun fetchInsights(
        startDate: LocalDateTime?,
        endDate: LocalDateTime,
        tokenResponseVO: TokenResponseVO?
    ) = run {
        // Day keys become "MON" bar labels and "Monday" bubble labels.
        val keyField = Function<String, String> { it.substring(0, 3).uppercase() }
        val valueField = Function<String, String> { it.capitalize() }
        val service = insightsService
        val single = service.fetchCurrentYearReport(
            InsightsRequestCall(InsightsReportFunction(service, tokenResponseVO, 3))
        )
        // Both label functions need day keys of at least three characters, or substring throws.
        // For example, "tuesday" gives the bar label "TUE" and the bubble label "Tuesday".
        val mapper = InsightsByYearLabelMapper(keyField, valueField)
        // SingleMap applies the mapper to the report once the Single succeeds, the same as
        // single.map(mapper).
        SingleMap(single, mapper)
    }

    override fun getChartType(): Int {
        return 2
    }

    override fun getChartIndex(): Int {
        return 8
    }

    @StringRes
    override fun getTitleResId(): Int {
        return R.string.absences_by_day_of_week
    }
}
