/*
 * Stores the picked year index on the activity's shared insights service and then reloads the
 * chart, posted to the picker so the work runs after the selection callback returns.
 */
package com.symezo.frontlinemobile.insights.activity

import com.symezo.frontlinemobile.insights.view.InsightsYearPicker
import com.symezo.frontlinemobile.model.InsightsYear

class YearSelectionListener(
    private val picker: InsightsYearPicker,
    private val activity: MetricsByMonthActivity
) : InsightsYearPicker.YearSelectedListener {

    override fun onYearSelected(insightsYear: InsightsYear, index: Int) {
        picker.post {
            activity.insightsService.selectedYearIndex = index
            activity.loadChart()
        }
    }
}
