/*
 * Click handler that dismisses a dialog, calls reset on the presenter, then picks a return
 * destination by comparing target with two string resource IDs.
 */
package absence.create.flow

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.absences.create.activity.CreateAbsenceReviewActivity
import com.symezo.frontlinemobile.feature.absences.model.AbsenceRequestBFF

class ReturnNavigationClickListener(
    val target: Int,
    val presenter: AbsenceRequestService,
    val dialog: AlertDialog,
    val activity: CreateAbsenceReviewActivity,
    val absenceRequest: AbsenceRequestBFF
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Dismiss and reset run before the target check, so they still happen when target matches
        // neither ID and nothing is posted.
        dialog.dismiss()
        presenter.reset()
        // target is compared as a string resource ID; a match on return_to_absence_list schedules
        // ReturnToAbsenceListRunnable on the main thread 200 ms later.
        if (target == R.string.return_to_absence_list) {
            Handler(Looper.getMainLooper())
                .postDelayed(
                    ReturnToAbsenceListRunnable(
                        absenceRequest,
                        presenter,
                        activity
                    ), 200
                )
        }
        else if (target == R.string.return_to_dashboard) {
            // Only the activity is handed to this runnable, not the request or the presenter.
            Handler(Looper.getMainLooper())
                .postDelayed(
                    ReturnToDashboardRunnable(activity), 200
                )
        }
    }
}
