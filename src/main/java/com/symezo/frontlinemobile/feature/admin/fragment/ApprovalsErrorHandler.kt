/*
 * On a failed approvals fetch, re-enables pull-to-refresh, stops its spinner, hides the list and
 * progress views and shows the error view, doing nothing once the fragment's views are gone.
 */
package com.symezo.frontlinemobile.feature.admin.fragment

import android.view.View

class ApprovalsErrorHandler(
    private val fragment: ApprovalsFragment
) : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        if (!fragment.isViewAlive()) return
        fragment.refreshLayout.isEnabled = true
        fragment.refreshLayout.isRefreshing = false
        fragment.absenceApprovalListView.visibility = View.GONE
        fragment.progressContainer.visibility = View.GONE
        fragment.errorView.visibility = View.VISIBLE
    }
}
