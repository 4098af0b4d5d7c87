/*
 * Turns an insights report into one double-bar entry per data set, keeping the report's order, so
 * it can serve as an Rx map step. Each entry takes month labels from the set's start date. It
 * reads the jobs-posted and jobs-filled figures from the set's district and national key/value
 * lists by comparing each key with a string resource.
 */
package com.symezo.frontlinemobile.insights.fragment

import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.model.InsightsDataV2
import com.symezo.frontlinemobile.util.StringResolver
import com.symezo.frontlinemobile.view.charts.FLBarChartCellState
import com.symezo.frontlinemobile.view.charts.FLDoubleBarChartView
import io.reactivex.functions.Function
import app.util.DateUtils

class BarChartEntryMapper(private val resources: StringResolver) :
    Function<InsightsDataV2, List<FLDoubleBarChartView.DoubleBarChartEntry>> {

    override fun apply(wrappedDataList: InsightsDataV2): List<FLDoubleBarChartView.DoubleBarChartEntry> {
        val dataSets = wrappedDataList.data
        // A key only matches if it equals the resolved resource text exactly; a figure whose key
        // never matches stays 0f.
        val jobsPostedKey = resources.getString(R.string.jobs_posted_key)
        val jobsFilledKey = resources.getString(R.string.jobs_filled_key)

        // Each label falls back to the month number, for example "3" for March, when
        // formatDateTime returns null.
        return dataSets.map { dataSet ->
            val label = DateUtils.formatDateTime(dataSet.startDate, "MMM")
                ?: dataSet.startDate.getMonthOfYear().toString()
            val bubbleLabel = DateUtils.formatDateTime(dataSet.startDate, "MMMM")
                ?: dataSet.startDate.getMonthOfYear().toString()


            var lastYearJobsFilled = 0f
            var lastYearJobsPosted = 0f
            
            // If a key appears twice, the later pair wins because each match overwrites the
            // variable.
            dataSet.district.forEach {
                if (it.key == jobsPostedKey) {
                    lastYearJobsPosted = it.value.toFloat()
                }
                if (it.key == jobsFilledKey) {
                    lastYearJobsFilled = it.value.toFloat()
                }
            }

            var currentJobsFilled = 0f
            var currentJobsPosted = 0f
            dataSet.national.forEach {
                if (it.key == jobsPostedKey) {
                    currentJobsPosted = it.value.toFloat()
                }
                if (it.key == jobsFilledKey) {
                    currentJobsFilled = it.value.toFloat()
                }
            }
            // The fragment reads these positions as leftFront, rightFront, leftRear and rightRear,
            // so the values go in the order district filled, national filled, district posted,
            // national posted.
            FLDoubleBarChartView.DoubleBarChartEntry(
                label,
                bubbleLabel,
                lastYearJobsFilled,
                currentJobsFilled,
                lastYearJobsPosted,
                currentJobsPosted,
                FLBarChartCellState.NO_CELL_SELECTED
            )

        }
    }
}
