/*
 * Reacts to the breadcrumb view expanding or collapsing by re-anchoring the fragment's list. When
 * collapsed, the list sits below the breadcrumbs and is enabled. In any other state it sits below
 * the search box, is disabled and the adapter's initialized flag is cleared.
 */
package com.symezo.frontlinemobile.feature.premium.ui

import androidx.recyclerview.widget.RecyclerView
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.custom.breadcrumb.BreadCrumbView

class BreadCrumbStateListener(private val fragment: JobFilterItemFragment) : (BreadCrumbView.ViewState) -> Unit {

    override fun invoke(state: BreadCrumbView.ViewState) {
        if (state == BreadCrumbView.ViewState.COLLAPSE) {
            fragment.constrainListBelow(R.id.job_breadcrumb_view)
            fragment.recyclerView.isEnabled = true
            fragment.adapter.initialized = true
        } else {
            fragment.constrainListBelow(R.id.search_box)
            fragment.recyclerView.isEnabled = false
            fragment.adapter.initialized = false
        }
    }
}
