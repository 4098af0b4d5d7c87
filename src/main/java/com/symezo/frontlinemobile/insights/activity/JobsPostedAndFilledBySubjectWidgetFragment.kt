/*
 * Declares the jobs-posted-and-filled-by-subject widget, which loads nothing. Its Single at once
 * emits a fixed chart data object with zero values, the VALUE type and an empty entry list,
 * without any service call.
 */
package com.symezo.frontlinemobile.insights.activity

import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.insights.fragment.AbstractBarChartWidgetFragment
import com.symezo.frontlinemobile.model.InsightsDataType
import com.symezo.frontlinemobile.view.charts.FLBarChart
import io.reactivex.Single
import org.joda.time.LocalDateTime

class JobsPostedAndFilledBySubjectWidgetFragment : AbstractBarChartWidgetFragment() {

    override fun getTitleText(): Int {
        return R.string.jobs_posted_and_filled_by_subject
    }

    override fun getMetricsByMonthQueryValue(): Int {
        // Returns -1 instead of a MetricsByMonthQuery id.
        return -1
    }

    override val usePercentage: Boolean
        get() = true

    override fun fetchData(startDate: LocalDateTime, endDate: LocalDateTime): Single<FLBarChart.FLBarChartData> {
        return Single.just(FLBarChart.FLBarChartData(0.0, 0.0, InsightsDataType.VALUE, mutableListOf()))
    }
}
