/*
 * Converts a by-year report with calculated fields into bar-chart data. It uses only the last data
 * set whose national list is not empty, and each national entry becomes a bar labeled by its key
 * on both labels. Values may be null.
 */
package com.symezo.frontlinemobile.insights.fragment

import com.symezo.frontlinemobile.model.HasInsightsDataSetNullable
import com.symezo.frontlinemobile.model.InsightsDataByYearWithCalculatedFieldsV2
import com.symezo.frontlinemobile.view.charts.BarChartView
import io.reactivex.functions.Function

class InsightsByYearNullableMapper :
    Function<InsightsDataByYearWithCalculatedFieldsV2, BarChartView.FLBarChartData> {

    override fun apply(wrappedDataList: InsightsDataByYearWithCalculatedFieldsV2): BarChartView.FLBarChartData {
        val entries = arrayListOf<BarChartView.FLBarChartEntry>()
        val dataSets = wrappedDataList.data

        // Stays null for an empty report; if no set has national values, the scan ends on the
        // first set and nothing is added.
        var lastValidDataSet : HasInsightsDataSetNullable? = null

        //get the last existing value
        for (i in dataSets.lastIndex downTo 0) {
            lastValidDataSet = dataSets[i]
            if (lastValidDataSet.national.isNotEmpty()) {
                break
            }
        }

        lastValidDataSet?.national?.forEachIndexed { i, current ->

            val currentJobsPosted = current.value?.toDouble()?.toFloat() ?: 0f
            // A null value, or a missing district entry at this index, gives 0f; other values
            // convert through Double to Float.
            val lastYearJobsPosted = if (lastValidDataSet.district.size > i) {
                lastValidDataSet.district[i].value?.toDouble()?.toFloat() ?: 0f
            } else 0f

            val entry = BarChartView.FLBarChartEntry(
                current.key,
                current.key,
                lastYearJobsPosted,
                currentJobsPosted
            )
            entries.add(entry)
        }
        return BarChartView.FLBarChartData(wrappedDataList.minY, wrappedDataList.maxY, wrappedDataList.dataType, entries)
    }
}
