/*
 * Forwards bar chart gestures from a MetricsByMonthActivity's chart to that activity's analytics
 * service. It logs one string-resource event when the chart is dragged and another when a bar
 * value is selected.
 */
package com.symezo.frontlinemobile.insights.activity

import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.view.charts.SelectionListener

class MetricsChartListener(
    private val activity: MetricsByMonthActivity
) : SelectionListener {

    override fun onChartDragged() {
        activity.analyticsService.logStringEvent(
            activity.resources,
            R.string.event_chart_dragged
        )
    }

    override fun onValueSelected() {
        activity.analyticsService.logStringEvent(
            activity.resources,
            R.string.event_bar_chart_value_selected
        )
    }
}
