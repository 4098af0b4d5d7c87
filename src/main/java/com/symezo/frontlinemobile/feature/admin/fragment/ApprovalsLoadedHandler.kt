/*
 * On a successful fetch, stores the requests on the fragment and, while its views are alive, stops
 * the spinners and shows either the empty-state view or the list with a new
 * AbsenceApprovalAdapter.
 */
package com.symezo.frontlinemobile.feature.admin.fragment

import android.view.View
import com.symezo.frontlinemobile.feature.absences.model.AbsenceRequestBFF
import com.symezo.frontlinemobile.feature.admin.adapter.AbsenceApprovalAdapter

class ApprovalsLoadedHandler(
    private val fragment: ApprovalsFragment
) : Function1<List<AbsenceRequestBFF>?, Unit> {
    override fun invoke(absenceRequests: List<AbsenceRequestBFF>?) {
        fragment.absenceRequests = absenceRequests
        // The list is saved before this check, so taps see it even after the views are gone; a
        // null result leaves the progress view showing.
        if (absenceRequests == null || !fragment.isViewAlive()) return
        fragment.refreshLayout.isRefreshing = false
        fragment.progressContainer.visibility = View.GONE
        fragment.absenceRequests = absenceRequests
        val absenceApprovalAdapter = fragment.itemClickHandler?.let {
            AbsenceApprovalAdapter(fragment.requireActivity(), absenceRequests, it)
        }
        fragment.refreshLayout.visibility = View.VISIBLE
        if (absenceRequests.isEmpty()) {
            fragment.noApprovalsView.visibility = View.VISIBLE
            fragment.absenceApprovalListView.visibility = View.GONE
        } else {
            fragment.noApprovalsView.visibility = View.GONE
            fragment.absenceApprovalListView.visibility = View.VISIBLE
            fragment.absenceApprovalListView.adapter = absenceApprovalAdapter
        }
    }
}
