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
     * click. Only the codes the app constructs are here; any other code switches a TimeEventActivity
     * to the clock.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (code) {
            3 -> {
                val activity = target as CreateAbsenceReviewActivity
                dialog.dismiss()
                activity.viewModel().confirmed = true
                if (activity.viewModel().absence != null) {
                    activity.updateAbsence()
                } else {
                    activity.createAbsence()
                }
            }
            6 -> {
                val fragment = target as JobDetailsFragment
                dialog.dismiss()
                fragment.progressDialog.setText(R.string.rejecting_job)
                fragment.progressDialog.visibility = View.VISIBLE
                fragment.tokenManager().fetchToken(TokenResponseCallback(fragment))
            }
            // This dismisses the adapter's own dialog, not the clicked one. A failure is printed
            // and ignored, and the reference is cleared either way so the dialog is not reused.
            else -> {
                (target as TimeEventActivity).switchToClock()
            }
        }
    }
}
