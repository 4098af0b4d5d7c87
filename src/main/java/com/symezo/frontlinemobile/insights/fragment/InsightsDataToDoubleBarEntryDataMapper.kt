/*
 * Turns an insights response into one double-bar chart entry per data element, each comparing
 * district and national counts of jobs posted and jobs filled. Because it is an RxJava Function,
 * it can be passed to map in a stream. On every call it reads the keys that select the posted and
 * filled values from string resources through the injected StringFetcher.
 */
package com.symezo.frontlinemobile.insights.fragment

import com.symezo.common.util.FLDateUtils
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.model.InsightsDataV2
import com.symezo.frontlinemobile.util.StringFetcher
import com.symezo.frontlinemobile.view.charts.FLDoubleBarChart
import io.reactivex.functions.Function

internal class InsightsDataToDoubleBarEntryDataMapper(
        private val stringFetcher: StringFetcher
) : Function<InsightsDataV2, List<FLDoubleBarChart.FLDoubleBarChartEntry>> {
    override fun apply(wrappedDataList: InsightsDataV2): List<FLDoubleBarChart.FLDoubleBarChartEntry> {
        val dataList = wrappedDataList.data
        val jobsPostedGoalKey = stringFetcher.getString(R.string.jobs_posted_key)
        val jobsFilledGoalKey = stringFetcher.getString(R.string.jobs_filled_key)
        val entries = mutableListOf<FLDoubleBarChart.FLDoubleBarChartEntry>()
        for (data in dataList) {
            // The bar label uses the short month name and the accessibility label uses the full
            // name; when the date utility returns null, both fall back to the month number, for
            // example "3" for March.
            val xLabel = FLDateUtils.getDateStringToDisplayOnScreen(data.startDate, "MMM") ?: data.startDate.monthOfYear.toString()
            val a11yLabel = FLDateUtils.getDateStringToDisplayOnScreen(data.startDate, "MMMM") ?: data.startDate.monthOfYear.toString()
            // Values start at 0, so a missing key plots as an empty bar; if a key appears more
            // than once, the last match wins.
            var youDataPostedValue = 0f
            var youDataFilledValue = 0f
            for (dataPoint in data.district) {
                if (dataPoint.key == jobsPostedGoalKey) {
                    youDataPostedValue = dataPoint.value.toFloat()
                }
                if (dataPoint.key == jobsFilledGoalKey) {
                    youDataFilledValue = dataPoint.value.toFloat()
                }
            }
            var nationalDataPostedValue = 0f
            var nationalDataFilledValue = 0f
            // National values are picked with the same keys and the same rules as the district
            // values above.
            for (dataPoint in data.national) {
                if (dataPoint.key == jobsPostedGoalKey) {
                    nationalDataPostedValue = dataPoint.value.toFloat()
                }
                if (dataPoint.key == jobsFilledGoalKey) {
                    nationalDataFilledValue = dataPoint.value.toFloat()
                }
            }
            // Passes the filled pair before the posted pair, with district before national in each
            // pair.
            entries.add(FLDoubleBarChart.FLDoubleBarChartEntry(xLabel, a11yLabel,
                    youDataFilledValue, nationalDataFilledValue, youDataPostedValue, nationalDataPostedValue))
        }
        return entries
    }
}
