/*
 * Sends one analytics event each time the user starts dragging the absence-reasons chart list;
 * settling and idle state changes are ignored, and the fragment supplies both the analytics
 * service and the resources.
 */
package com.symezo.frontlinemobile.insights.fragment

import androidx.recyclerview.widget.RecyclerView
import com.symezo.frontlinemobile.R

class ChartScrollListener (
        private val fragment: AbsenceReasonsInsightsFragment
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            fragment.analyticsService.trackEvent(fragment.resources, R.string.event_card_chart_scrolled)
        }
    }
}
