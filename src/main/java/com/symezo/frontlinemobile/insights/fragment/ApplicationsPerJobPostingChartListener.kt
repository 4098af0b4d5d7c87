/*
 * Logs one analytics event per chart gesture, a drag or a value selection, through the owning
 * fragment's analyticsService, which must be assigned before the chart reports any gesture.
 */
package com.symezo.frontlinemobile.insights.fragment

import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.view.charts.SelectionListener

class ApplicationsPerJobPostingChartListener (val fragment: ApplicationsPerJobPostingInsightsFragment) : SelectionListener {
    override fun onChartDragged() {
        fragment.analyticsService.trackEvent(fragment.resources, R.string.event_chart_dragged)
    }

    override fun onValueSelected() {
        fragment.analyticsService.trackEvent(fragment.resources, R.string.event_line_chart_value_selected)
    }

}
