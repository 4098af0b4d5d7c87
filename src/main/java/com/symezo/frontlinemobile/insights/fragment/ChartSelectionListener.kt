/*
 * Forwards two chart interactions on a job-posting detail fragment, dragging and value selection,
 * to that fragment's analytics service as separate events, each sent with the fragment's
 * resources.
 */
package com.symezo.frontlinemobile.insights.fragment

import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.view.charts.SelectionListener

class ChartSelectionListener(private val fragment: JobPostingDetailFragment) : SelectionListener {
    override fun onChartDragged() {
        fragment.analyticsService.trackEvent(fragment.resources, R.string.event_chart_dragged)
    }

    override fun onValueSelected() {
        fragment.analyticsService.trackEvent(fragment.resources, R.string.event_bar_chart_value_selected)
    }
}
