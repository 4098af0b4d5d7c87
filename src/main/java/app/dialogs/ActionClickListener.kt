package app.dialogs

import android.content.DialogInterface
import android.view.View
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.absences.create.activity.CreateAbsenceReviewActivity
import com.symezo.frontlinemobile.feature.jobulator.activity.JobDetailsFragment
import com.symezo.frontlinemobile.feature.jobulator.activity.TokenResponseCallback
import com.symezo.frontlinemobile.feature.timeclock.activity.TimeEventActivity

/**
 * Dialog click listener whose action on [target] depends on [code].
 */
class ActionClickListener(val target: Any, val code: Int) :
    DialogInterface.OnClickListener {

    /**
     * Each code expects its own target type, and a mismatched target throws ClassCastException on
     * click. Only the codes the app constructs are here; any other code restyles a TimeEventActivity's
     * clock button.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (code) {
            3 -> {
                val activity = target as CreateAbsenceReviewActivity
                dialog.dismiss()
                activity.createAbsenceFlowManager.ignoreEntitlementBalanceOverage = true
                if (activity.createAbsenceFlowManager.absenceRequest != null) {
                    activity.saveChanges()
                } else {
                    activity.submitAbsence()
                }
            }
            6 -> {
                val fragment = target as JobDetailsFragment
                dialog.dismiss()
                fragment.progressDialog.setText(R.string.rejecting_job)
                fragment.progressDialog.visibility = View.VISIBLE
                fragment.tokenManager.fetchToken(TokenResponseCallback(fragment))
            }
            // A choice in the event list restyles the clock button for the chosen event.
            else -> {
                (target as TimeEventActivity).updateClockButtonStyle()
            }
        }
    }
}
