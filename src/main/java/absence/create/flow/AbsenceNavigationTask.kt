/*
 * Builds a back stack of screens for an absence request and then closes the calling activity. The
 * first absence's date decides whether anything opens. Admins get the admin absence list
 * positioned on that date, and other users get the absence list asked to show upcoming absences.
 * The absence details screen goes above either list. Any mode other than 0 also puts the
 * substitute search screen on top. In every case the activity then finishes with CASCADE_CANCEL as
 * its result.
 */
package absence.create.flow

import android.app.Activity
import android.content.Intent
import com.symezo.frontlinemobile.feature.absences.activity.AbsencesActivity
import com.symezo.frontlinemobile.feature.absences.activity.CreateAbsenceSubstituteSearchActivity
import com.symezo.frontlinemobile.feature.absences.create.activity.CreateAbsenceConstants
import com.symezo.frontlinemobile.feature.absences.model.AbsenceBFF
import com.symezo.frontlinemobile.feature.absences.model.AbsenceRequestBFF
import com.symezo.frontlinemobile.feature.admin.activity.AbsenceDetailsActivity
import com.symezo.frontlinemobile.feature.admin.activity.AdminAbsencesListActivity
import java.util.ArrayList
import org.joda.time.LocalDate

/**
 * Implements Runnable so a Handler can post it; every value it needs is passed in through the
 * constructor.
 */
class AbsenceNavigationTask(
    val absenceRequest: AbsenceRequestBFF,
    val presenter: AbsenceRequestService,
    val activity: Activity,
    val newAbsence: Boolean,
    val mode: Int
) : Runnable {

    override fun run() {
        // Mode 0 builds a two-screen stack; any other value, not just 1, builds the three-screen
        // stack with substitute search on top.
        when(mode)
        {
            0->{
                val absences = absenceRequest.absences
                // Only the first element is read; a null list gives null, while an empty non-null
                // list throws IndexOutOfBoundsException at [0].
                val bff: AbsenceBFF? = if (absences != null) {
                    absences!![0]
                }
                else {
                    null
                }
                // If the absence or its date is null, no intent is started, but the activity still
                // finishes below.
                bff?.date?.let { absenceDateToSelect ->
                    val pendingIntents = ArrayList<Intent>()
                    // The first intent picks the bottom screen by role. Its SINGLE_TOP plus
                    // CLEAR_TOP flags reuse an existing instance of that screen and drop whatever
                    // sits above it, instead of stacking a duplicate.
                    if (presenter.sessionStorageService.isAdmin()) {

                        // LocalDate.fromDateFields keeps only the calendar day of the java Date,
                        // so the list gets a date without a time.
                        pendingIntents.add(
                            Intent(activity, AdminAbsencesListActivity::class.java)
                                .putExtra("absenceDateToSelect", LocalDate.fromDateFields(absenceDateToSelect))
                                .setFlags((Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP))
                        )

                    } else {
                        pendingIntents.add(
                            Intent(activity, AbsencesActivity::class.java).putExtra("goToUpcomingAbsence", true)
                                .setFlags((Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP))
                        )

                    }

                    // Added after the list so it becomes the visible screen, with the list beneath
                    // it for Back. The isNewAbsence extra is the inverse of newAbsence, so
                    // newAbsence = true sends false.
                    pendingIntents.add(
                        Intent(activity, AbsenceDetailsActivity::class.java)
                            .putExtra("absenceRequestId", absenceRequest.id)
                            .putExtra("absenceId", bff.id)
                            .putExtra("AbsenceBucket", "Upcoming")
                            .putExtra("isPastAbsence", false)
                            .putExtra("isNewAbsence", !newAbsence)
                    )

                    // startActivities launches the intents in array order, and the last intent
                    // ends up at the top of the back stack.
                    activity.startActivities(pendingIntents.toTypedArray())
                }
                // Runs whether or not anything was launched, so this screen closes with
                // CASCADE_CANCEL on every path.
                activity.setResult(CreateAbsenceConstants.CASCADE_CANCEL)
                activity.finish()
            }

            else->
            {
                // Same first-element lookup as mode 0, with the same null and empty-list
                // behaviour.
                val absences = absenceRequest.absences
                val bff: AbsenceBFF? = if (absences != null) {
                    absences!![0]
                }
                else {
                    null
                }
                bff?.date?.let { absenceDateToSelect ->
                    val pendingIntents = ArrayList<Intent>()
                    if (presenter.sessionStorageService.isAdmin()) {
                        pendingIntents.add(
                            Intent(activity, AdminAbsencesListActivity::class.java)
                                .putExtra("absenceDateToSelect", LocalDate.fromDateFields(absenceDateToSelect))
                                .setFlags((Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP))
                        )

                    } else {
                        pendingIntents.add(
                            Intent(activity, AbsencesActivity::class.java).putExtra("goToUpcomingAbsence", true)
                                .setFlags((Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP))
                        )

                    }

                    pendingIntents.add(
                        Intent(activity, AbsenceDetailsActivity::class.java)
                            .putExtra("absenceRequestId", absenceRequest.id)
                            .putExtra("absenceId", bff.id)
                            .putExtra("AbsenceBucket", "Upcoming")
                            .putExtra("isPastAbsence", false)
                            .putExtra("isNewAbsence", !newAbsence)
                    )
                    // The whole request travels as the AbsenceRequest extra, which the putExtra
                    // overloads only accept if AbsenceRequestBFF is Serializable or Parcelable.
                    pendingIntents.add(
                        Intent(activity, CreateAbsenceSubstituteSearchActivity::class.java)
                            .putExtra("AbsenceRequest", absenceRequest)
                            .putExtra("cameFromSaveAbsence", true)
                    )

                    // Order on the stack is the list at the bottom, then details, then substitute
                    // search on top.
                    activity.startActivities(pendingIntents.toTypedArray())
                }
                activity.setResult(CreateAbsenceConstants.CASCADE_CANCEL)
                activity.finish()
            }
        }

    }

}
