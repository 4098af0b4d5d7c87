package com.symezo.frontlinemobile.insights.fragment

import com.symezo.frontlinemobile.model.InsightsDataByYear
import com.symezo.frontlinemobile.model.InsightsDataByYearV2
import com.symezo.frontlinemobile.view.charts.FLBarChart

import io.reactivex.functions.Function

/**
 * Converts an [InsightsDataByYearV2] object into a list of [FLBarChart.FLBarChartEntry]
 *
 * Supplemental mapping functions are supplied, which transform the key to something more
 * readable, separately for the column label and for the data bubble label.
 *
 * @param cellLabelFormatter A function which maps the original key to the column label
 * @param bubbleLabelFormatter A function which maps the original key to the data bubble label
 */
class InsightsDataToEntriesKeyAndDataMapper(private val cellLabelFormatter: Function<String, String>,
                                            private val bubbleLabelFormatter: Function<String, String>) : Function<InsightsDataByYearV2, FLBarChart.FLBarChartData> {
    /**
     * Converts the fetched data into a [FLBarChart.FLBarChartData].
     * Specifically, we ONLY want to display the most recent year's data. To do this, we take only
     * the most recent year with available data, and use that set of objects.
     *
     * @param wrappedDataList The [InsightsDataByYearV2] wrapper holding the yearly data
     */
    override fun apply(wrappedDataList: InsightsDataByYearV2): FLBarChart.FLBarChartData {
        val data = wrappedDataList.data
        val entries: MutableList<FLBarChart.FLBarChartEntry> = mutableListOf()

        var year: InsightsDataByYear? = null
        // Scans from the last element back, so the newest year is expected at the end of the list.
        // An empty list leaves year null. If no year has national data, the loop ends on data[0]
        // with an empty national list and yields no entries.
        for (index in data.size - 1 downTo 0) {
            year = data[index]
            if (year.national.isNotEmpty()) {
                // once we find a year with data, break out of the search
                break
            }
        }

        year?.let {
            it.national.forEachIndexed { index, i ->
                val national = i.value.toFloat()
                // District values pair with national ones by position, not by key. With 3 national
                // and 2 district values, the third bar's district figure is 0.
                val district = if (it.district.size > index) it.district[index].value.toFloat() else 0f
                // Both formatters receive the raw key, so the column label and the bubble label
                // can differ for the same bar.
                val cellKey = cellLabelFormatter.apply(i.key)
                val bubbleKey = bubbleLabelFormatter.apply(i.key)
                entries.add(FLBarChart.FLBarChartEntry(
                        cellLabel = cellKey,
                        bubbleLabel = bubbleKey,
                        leftPercentage = district,
                        rightPercentage = national
                ))
            }
        }
        return FLBarChart.FLBarChartData(
                wrappedDataList.minY,
                wrappedDataList.maxY,
                wrappedDataList.dataType,
                entries
        )
    }
}
