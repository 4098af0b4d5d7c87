package absence.create.flow

import android.app.Activity
import android.content.Intent
import com.symezo.frontlinemobile.feature.absences.create.activity.CreateAbsenceConstants
import com.symezo.frontlinemobile.feature.home.activity.HomeActivity

/**
 * "Return to dashboard" after an absence was saved: opens the home screen and closes the flow
 * screen. The flow's absence times were already cleared by [AbsenceRequestService.reset].
 */
class ReturnToDashboardRunnable(private val activity: Activity) : Runnable {
    override fun run() {
        val intent = Intent(activity, HomeActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        activity.startActivity(intent)
        // The result code 260 is set before finish, so the caller receives it when this
        // activity closes.
        activity.setResult(CreateAbsenceConstants.CASCADE_CANCEL)
        activity.finish()
    }
}
