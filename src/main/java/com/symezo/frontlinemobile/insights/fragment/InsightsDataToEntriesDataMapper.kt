package com.symezo.frontlinemobile.insights.fragment

import com.symezo.frontlinemobile.model.InsightsDataByYear
import com.symezo.frontlinemobile.model.InsightsDataByYearV2
import com.symezo.frontlinemobile.view.charts.FLBarChart

import io.reactivex.functions.Function

/**
 * Converts an [InsightsDataByYearV2] object into a list of [FLBarChart.FLBarChartEntry]
 */
class InsightsDataToEntriesDataMapper : Function<InsightsDataByYearV2, FLBarChart.FLBarChartData> {
    /**
     * Converts the fetched data into a [FLBarChart.FLBarChartData].
     * Specifically, we ONLY want to display the most recent year's data. To do this, we take only
     * the most recent year with available data, and use that set of objects.
     *
     * @param wrappedData The [InsightsDataByYearV2] wrapper holding the yearly data
     */
    override fun apply(wrappedData: InsightsDataByYearV2): FLBarChart.FLBarChartData {
        val data = wrappedData.data
        val entries: MutableList<FLBarChart.FLBarChartEntry> = mutableListOf()
        // grab the last year that has national data
        var year: InsightsDataByYear? = null
        // Scans from the last element back, so the newest year is expected at the end of the list.
        // An empty list leaves year null. If no year has national data, the loop stops on data[0],
        // whose national list is empty, so no entries come out.
        for (i in data.size - 1 downTo 0) {
            year = data[i]
            if (year.national.isNotEmpty()) {
                // once we find a year with data, break out of the search
                break
            }
        }

        // construct figures for each national data set
        year?.let {
            it.national.forEachIndexed { index, dataSet ->
                val national = dataSet.value.toFloat()
                // District values pair with national ones by position, not by key. A missing
                // district slot plots as 0: with 3 national and 2 district values, the third bar's
                // district figure is 0.
                val district = if (it.district.size > index) it.district[index].value.toFloat() else 0f
                val key = dataSet.key
                entries.add(FLBarChart.FLBarChartEntry(
                        cellLabel = key,
                        bubbleLabel = key,
                        leftPercentage = district,
                        rightPercentage = national
                ))
            }
        }

        return FLBarChart.FLBarChartData(
                wrappedData.minY,
                wrappedData.maxY,
                wrappedData.dataType,
                entries
        )
    }
}
