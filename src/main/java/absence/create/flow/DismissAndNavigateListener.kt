/*
 * Handles a dialog button on the absence review screen. It dismisses the dialog and calls reset on
 * the presenter. It then posts an AbsenceNavigationTask to the main looper 200 ms later, and that
 * task opens the next screens and finishes the activity.
 */
package absence.create.flow

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.symezo.frontlinemobile.feature.absences.create.activity.CreateAbsenceReviewActivity
import com.symezo.frontlinemobile.feature.absences.model.AbsenceRequestBFF

class DismissAndNavigateListener(
    val mode: Int,
    val presenter: AbsenceRequestService,
    val dialog: AlertDialog,
    val activity: CreateAbsenceReviewActivity,
    val absenceRequest: AbsenceRequestBFF
    ) : View.OnClickListener {
    override fun onClick(view: View) {
        // Mode 0 sends newAbsence = true, and any other mode sends false. Both branches give the
        // task mode = 0, so from here the task only builds the two-screen stack, never the
        // substitute search one.
        when(mode) {
            0-> {  dialog.dismiss()
                presenter.reset()
                // postDelayed lets onClick return before the task runs; the Handler holds the
                // task, and the task holds the activity, until then.
                Handler(Looper.getMainLooper())
                    .postDelayed(
                        AbsenceNavigationTask(
                            absenceRequest,
                            presenter,
                            activity,
                            newAbsence = true,
                            mode = 0
                        ), 200
                    )
            }
            else-> {
                dialog.dismiss()
                presenter.reset()
                Handler(Looper.getMainLooper())
                    .postDelayed(
                        AbsenceNavigationTask(
                            absenceRequest,
                            presenter,
                            activity,
                            newAbsence = false,
                            mode = 0
                        ), 200
                    )
            }
        }

    }
}
