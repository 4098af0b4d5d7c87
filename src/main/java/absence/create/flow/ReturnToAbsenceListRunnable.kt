package absence.create.flow

import android.app.Activity
import android.content.Intent
import com.symezo.frontlinemobile.feature.absences.activity.AbsencesActivity
import com.symezo.frontlinemobile.feature.absences.create.activity.CreateAbsenceConstants
import com.symezo.frontlinemobile.feature.absences.model.AbsenceBFF
import com.symezo.frontlinemobile.feature.absences.model.AbsenceRequestBFF
import com.symezo.frontlinemobile.feature.admin.activity.AdminAbsencesListActivity
import java.util.Date
import org.joda.time.LocalDate

/**
 * "Return to absence list" after an absence was saved: opens the list at the saved absence and
 * closes the flow screen.
 */
class ReturnToAbsenceListRunnable(
    private val absenceRequest: AbsenceRequestBFF,
    private val presenter: AbsenceRequestService,
    private val activity: Activity
) : Runnable {
    override fun run() {
        // Only the first returned absence's date decides whether to navigate.
        val firstAbsence: AbsenceBFF? = absenceRequest.absences?.get(0)
        val singleAbsenceDate: Date? = firstAbsence?.date
        if (singleAbsenceDate != null) {
            // Admins open the admin list with that date preselected. Other users open
            // their absences at the upcoming one.
            val intent = if (presenter.sessionStorageService.isAdmin())
                Intent(activity, AdminAbsencesListActivity::class.java)
                    .putExtra("absenceDateToSelect", LocalDate.fromDateFields(singleAbsenceDate))
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP) else Intent(activity, AbsencesActivity::class.java)
                    .putExtra("goToUpcomingAbsence", true)
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)

            activity.startActivity(intent)
        }
        // The result is set and the activity finished even when no navigation was started.
        activity.setResult(CreateAbsenceConstants.CASCADE_CANCEL)
        activity.finish()
    }
}
