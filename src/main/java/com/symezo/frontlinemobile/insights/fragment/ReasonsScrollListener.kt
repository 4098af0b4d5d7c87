/*
 * Logs an analytics event each time the user starts dragging the report list; other scroll states
 * log nothing.
 */
package com.symezo.frontlinemobile.insights.fragment

import androidx.recyclerview.widget.RecyclerView
import com.symezo.frontlinemobile.R

class ReasonsScrollListener(private val fragment: ApplicantReferralSourceFragment) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(
        recyclerView: RecyclerView,
        state: Int,
    ) {
        if (state == RecyclerView.SCROLL_STATE_DRAGGING) {
            fragment.analyticsService.trackEvent(fragment.resources, R.string.event_card_chart_scrolled)
        }
    }
}
