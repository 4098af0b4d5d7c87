package com.symezo.frontlinemobile.feature.admin.fragment

import android.content.Intent
import com.symezo.frontlinemobile.feature.admin.activity.AbsenceDetailsActivity

class ApprovalItemClickHandler(
    private val fragment: ApprovalsFragment
) {
    /**
     * position indexes absenceRequests. A null list does nothing, and an index out of range throws from
     * get.
     */
    fun openAbsenceDetails(position: Int) {
        val absenceRequest = fragment.absenceRequests?.get(position)
        if (absenceRequest != null) {
            val absences = absenceRequest.absences
            // Requests with a null or empty absences list do not open the details screen.
            if (!absences.isNullOrEmpty()) {
                val intent = Intent(fragment.activity, AbsenceDetailsActivity::class.java)
                intent.putExtra("absenceRequest", absenceRequest)
                fragment.startActivity(intent)
            }
        }
    }
}
