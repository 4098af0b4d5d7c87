package app.modal

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.widget.b0_2
import app.assets.ActivityProvider
import app.dialog.DialogHelper
import app.location2.LocationController
import app.task.MultiTaskRunnable
import app.ui2.ActivityHost
import com.symezo.frontlinemobile.feature.absences.activity.CreateAbsenceSubstituteSearchActivity
import com.symezo.frontlinemobile.feature.absences.activity.UnlockAbsenceTokenCallback
import com.symezo.frontlinemobile.feature.absences.create.activity.CreateAbsenceBaseActivity
import com.symezo.frontlinemobile.feature.feedback.activity.FeedbackActivity
import com.symezo.frontlinemobile.feature.home.fragment.AbstractCardWidget
import com.symezo.frontlinemobile.feature.home.fragment.WhatsNewWidgetFragment
import com.symezo.frontlinemobile.feature.timesheets.activity.AddTimeEntryActivity
import com.symezo.frontlinemobile.feature.timesheets.activity.EditTimeEntryActivity
import com.symezo.frontlinemobile.feature.timesheets.activity.EditTimeEntryCallback
import com.symezo.frontlinemobile.feature.timesheets.activity.TimeEntryActivity
import com.instabug.bug.proactivereporting.ui.ProactiveReportingDialogActivity
import com.instabug.bug.view.reporting.ReportingContainerActivity
import java.lang.ref.WeakReference

/**
 * Dialog button listener shared by several screens; [classCode] selects which handler runs.
 */
class DialogClickListener(val target: Any?, val classCode: Int) : DialogInterface.OnClickListener {

    /**
     * Branches that use !! need a non-null dialogInterface; which is used only by branch 10, which
     * forwards it.
     */
    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        when (classCode) {
            0 -> {
                val activity: ActivityHost = target as ProactiveReportingDialogActivity
                val presenter = activity.presenter as ProactiveBugsModalPresenter?
                if (presenter != null) {
                    // Work is queued on the executor, and the view is told right away rather than
                    // after that work ends.
                    presenter.executor.execute(MultiTaskRunnable(presenter, 14))
                    (presenter.target as WeakReference<ModalView>?)?.get()?.onUnselected()
                }
            }
            1 -> {
                val activity = target as ReportingContainerActivity
                dialogInterface!!.dismiss()
                activity.z()
                activity.T = null
            }
            2 -> {
                val activity = target as CreateAbsenceSubstituteSearchActivity
                // Unlike most branches, this one tolerates a null dialogInterface.
                dialogInterface?.dismiss()
                // The token fetch starts only when the absence request has an id; otherwise the
                // dialog just closes.
                activity.absenceRequest?.id?.let { id ->
                    activity.mTokenManager.fetchToken(
                        UnlockAbsenceTokenCallback(activity, id)
                    )
                }
            }
            3 -> {
                val activity = target as CreateAbsenceBaseActivity
                dialogInterface!!.dismiss()
                activity.performAction(b0_2(activity, 10))
            }
            4 -> {
                val activity = target as FeedbackActivity
                // This branch does not dismiss the dialog itself.
                activity.onDialogConfirmed()
            }
            5 -> {
                val fragment = target as AbstractCardWidget
                dialogInterface!!.dismiss()
                fragment.dialog = null
            }
            6 -> {
                val fragment = target as WhatsNewWidgetFragment
                dialogInterface!!.dismiss()
                // The bare class name refers to the companion object of WhatsNewWidgetFragment,
                // which is passed as the dismissed widget.
                fragment.dismissListener?.onWidgetDismissed(WhatsNewWidgetFragment)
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
                activity.mTokenManager.fetchTimeEntryToken(EditTimeEntryCallback(activity))
            }
            10 -> {
                // Dismisses first, then passes the same which to the wrapped listener, if there is
                // one.
                dialogInterface!!.dismiss()
                val listener = target as DialogInterface.OnClickListener?
                listener?.onClick(dialogInterface, which)
            }
            11 -> {
                val controller = target as LocationController
                dialogInterface!!.dismiss()
                controller.owner.onConfirmed()
            }
            else -> {
                // Any unlisted classCode expects an ActivityProvider, and this branch does not
                // dismiss the dialog.
                val provider = target as ActivityProvider
                DialogHelper.show(provider.getActivity())
            }
        }
    }
}
