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

// The kinds of DialogClickListener that no compiled file constructs (each screen or helper now does the same
// step in place or through another listener); the kinds the app constructs stand in DialogClickListener.kt. Kept out of
// the build (compile-excludes.txt); the kinds keep their numbers.
/**
 * Dialog button listener shared by several screens; [classCode] selects which handler runs.
 */
class UnusedDialogClickListener(val target: Any?, val classCode: Int) : DialogInterface.OnClickListener {

    /**
     * Branches that use !! need a non-null dialogInterface; which is used only by branch 10, which
     * forwards it.
     */
    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        when (classCode) {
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

