/*
 * Forwards chart drag and bar selection callbacks to the fragment's analytics service as tracked
 * events, each named by a string resource resolved with the fragment's resources.
 */
package com.symezo.frontlinemobile.insights.fragment

import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.view.charts.SelectionListener

class ChartEventListener(private val fragment: JobsPostedAndFilledInsightsFragment) : SelectionListener {

    override fun onChartDragged() {
        fragment.analyticsService.trackEvent(fragment.resources,R.string.event_chart_dragged)
    }

    override fun onValueSelected() {
        fragment.analyticsService.trackEvent(fragment.resources,R.string.event_bar_chart_value_selected)
    }

}
