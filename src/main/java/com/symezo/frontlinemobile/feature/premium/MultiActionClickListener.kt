package com.symezo.frontlinemobile.feature.premium

import android.view.View
import com.symezo.frontlinemobile.feature.premium.model.jobfilter.JobFilter
import app.jobfilter.JobFilters

class MultiActionClickListener(
    val group: JobFilter,
    val viewBridge : JobFilterAdapter.JobFilterGroupViewHolder,
    val flipperView: View,
    val view: JobFilterAdapter) : View.OnClickListener {
    override fun onClick(view: View) {
        // Listeners are attached only to JobFilter groups, so the cast holds.
        JobFilters.getActiveFilters?.get((group as JobFilter).filterType)?.value?.clear()
        // An expanded group is clicked through its row instead of only being refreshed.
        if (viewBridge.expanded) {
            flipperView.performClick()
        } else
            this.view.refreshSelection()
        // The listener is notified in both branches.
        this.view.listener?.onFilterChanged()
    }
}
