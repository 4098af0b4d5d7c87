/*
 * Converts a by-year report into bar-chart data from the last data set whose national list is not
 * empty. Each national value becomes one entry whose two labels are both the raw key. The district
 * value at the same index fills the other side. minY, maxY and dataType are copied from the
 * report.
 */
package com.symezo.frontlinemobile.insights.fragment

import com.symezo.frontlinemobile.model.HasInsightsDataSet
import com.symezo.frontlinemobile.model.InsightsDataByYearV2
import com.symezo.frontlinemobile.view.charts.BarChartView
import io.reactivex.functions.Function

class InsightsByYearMapper : Function<InsightsDataByYearV2, BarChartView.FLBarChartData> {
    override fun apply(wrappedData: InsightsDataByYearV2): BarChartView.FLBarChartData {
        val dataSets = wrappedData.data
        val entries = arrayListOf<BarChartView.FLBarChartEntry>()


        // The backward scan stops at the last set with national values; if there is none, the
        // result has no entries.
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
            // Pairing is by index, so a shorter district list leaves 0f for the extra national
            // entries.
            val lastYearJobsPosted = if (lastValidDataSet.district.size > i) {
                lastValidDataSet.district[i].value.toFloat()
            } else 0f
            
            val entry = BarChartView.FLBarChartEntry(
                current.key,
                current.key,
                lastYearJobsPosted,
                currentJobsPosted
            )
            entries.add(entry)
        }
        return BarChartView.FLBarChartData(wrappedData.minY, wrappedData.maxY, wrappedData.dataType, entries)
    }
}
