package app.modal

import android.content.DialogInterface
import android.view.View
import app.activity.ActivityFinisher
import com.symezo.frontlinemobile.feature.absences.create.activity.CreateAbsenceBaseActivity
import com.symezo.frontlinemobile.feature.feedback.activity.FeedbackActivity
import com.symezo.frontlinemobile.feature.timesheets.activity.AddTimeEntryActivity
import com.symezo.frontlinemobile.feature.timesheets.activity.EditTimeEntryActivity
import com.symezo.frontlinemobile.feature.timesheets.activity.EditTimeEntryCallback
import com.symezo.frontlinemobile.feature.timesheets.activity.TimeEntryActivity

/**
 * Dialog button listener shared by several screens; [classCode] selects which handler runs. Only
 * the codes the app constructs are here; any other code does nothing.
 */
class DialogClickListener(val target: Any?, val classCode: Int) : DialogInterface.OnClickListener {

    /**
     * Branches that use !! need a non-null dialogInterface; which is not used.
     */
    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        when (classCode) {
            3 -> {
                val activity = target as CreateAbsenceBaseActivity
                dialogInterface!!.dismiss()
                // The flow closes (result 260) once the keyboard is hidden.
                activity.hideKeyboard(ActivityFinisher(activity, 3))
            }
            4 -> {
                val activity = target as FeedbackActivity
                // This branch does not dismiss the dialog itself.
                activity.onDialogConfirmed()
            }
            7 -> {
                val activity = target as TimeEntryActivity
                dialogInterface!!.dismiss()
                activity.finish()
            }
            8 -> {
                // The target must be an AddTimeEntryActivity, even though it is used through its
                // TimeEntryActivity type.
                val activity: TimeEntryActivity = target as AddTimeEntryActivity
                dialogInterface!!.dismiss()
                activity.isTouchEnabled = true
            }
            9 -> {
                val activity = target as EditTimeEntryActivity
                dialogInterface!!.dismiss()
                // Touch, save and delete stay locked while the time entry token is fetched.
                activity.isTouchEnabled = false
                activity.saveMenuItem?.isVisible = false
                activity.saveProgressMenuItem?.isVisible = true
                activity.deleteEventButton.visibility = View.GONE
                activity.mTokenManager.requestAccessToken(EditTimeEntryCallback(activity))
            }
            else -> {}
        }
    }
}
