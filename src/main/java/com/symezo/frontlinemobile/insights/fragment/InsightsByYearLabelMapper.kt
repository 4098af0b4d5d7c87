/*
 * Builds bar-chart data from only the last data set in a by-year report that has national values.
 * Each national value is paired with the district value at the same index. The two injected
 * mappers turn each national key into the cell and bubble labels. The report's minY, maxY and
 * dataType pass through unchanged.
 */
package com.symezo.frontlinemobile.insights.fragment

import com.symezo.frontlinemobile.model.HasInsightsDataSet
import com.symezo.frontlinemobile.model.InsightsDataByYearV2
import com.symezo.frontlinemobile.view.charts.BarChartView
import io.reactivex.functions.Function

class InsightsByYearLabelMapper(
    private val keyMapper: Function<String, String>,
    private val valueMapper: Function<String, String>
) : Function<InsightsDataByYearV2, BarChartView.FLBarChartData> {
    override fun apply(wrappedDataList: InsightsDataByYearV2): BarChartView.FLBarChartData {
        val dataSets = wrappedDataList.data

        val entries = arrayListOf<BarChartView.FLBarChartEntry>()

        // The scan runs backward; if every set's national list is empty it ends on the first set
        // and no entries are made, and with no sets at all this stays null.
        var lastValidDataSet : HasInsightsDataSet? = null

        //get the last existing value
        for (i in dataSets.lastIndex downTo 0) {
            lastValidDataSet = dataSets[i]
            if (lastValidDataSet.national.isNotEmpty()) {
                break
            }
        }

        lastValidDataSet?.national?.forEachIndexed { i, current ->
            val currentJobsPosted = current.value.toFloat()
            // Values pair by position, not by key: national [a=5, b=7] with district [a=3] gives
            // (3, 5) for a and (0, 7) for b.
            val lastYearJobsPosted = if (lastValidDataSet.district.size > i) {
                lastValidDataSet.district[i].value.toFloat()
            } else 0f


            val entry = BarChartView.FLBarChartEntry(
                cellLabel = keyMapper.apply(current.key),
                bubbleLabel = valueMapper.apply(current.key),
                leftPercentage = lastYearJobsPosted,
                rightPercentage = currentJobsPosted
            )

            entries.add(entry)
        }

        return BarChartView.FLBarChartData(wrappedDataList.minY, wrappedDataList.maxY, wrappedDataList.dataType, entries)
    }
}
