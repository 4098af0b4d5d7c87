package com.symezo.frontlinemobile.insights.fragment

import com.symezo.frontlinemobile.model.InsightsDataByYearWithCalculatedFields
import com.symezo.frontlinemobile.model.InsightsDataByYearWithCalculatedFieldsV2
import com.symezo.frontlinemobile.view.charts.FLBarChart

import io.reactivex.functions.Function

/**
 * Converts an [InsightsDataByYearWithCalculatedFieldsV2] object into a list of [FLBarChart.FLBarChartEntry]
 */
class InsightsDataToEntriesDataMapperWithCalculatedFields : Function<InsightsDataByYearWithCalculatedFieldsV2, FLBarChart.FLBarChartData> {
    /**
     * Converts the fetched data into a [FLBarChart.FLBarChartData].
     * Specifically, we ONLY want to display the most recent year's data. To do this, we take only
     * the most recent year with available data, and use that set of objects.
     *
     * @param wrappedDataList The [InsightsDataByYearWithCalculatedFieldsV2] wrapper holding the yearly data
     */
    override fun apply(wrappedDataList: InsightsDataByYearWithCalculatedFieldsV2): FLBarChart.FLBarChartData {
        val entries: MutableList<FLBarChart.FLBarChartEntry> = mutableListOf()

        var year: InsightsDataByYearWithCalculatedFields? = null
        val data = wrappedDataList.data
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
                val national = i.value?.toFloat() ?: 0f
                // A null value on either side plots as 0, and so does a district slot missing at
                // this position. Pairing is by index, not by key.
                val district = if (it.district.size > index) it.district[index].value?.toFloat()
                        ?: 0f else 0f
                val key = i.key
                entries.add(FLBarChart.FLBarChartEntry(
                        cellLabel = key,
                        bubbleLabel = key,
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
