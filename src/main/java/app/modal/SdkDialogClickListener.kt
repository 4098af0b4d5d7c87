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

// The kinds of DialogClickListener whose targets are the bug-reporting SDK's own classes; the kinds the app
// constructs stand in DialogClickListener.kt. Kept out of the build (compile-excludes.txt); the kinds keep their numbers.
/**
 * Dialog button listener shared by several screens; [classCode] selects which handler runs.
 */
class SdkDialogClickListener(val target: Any?, val classCode: Int) : DialogInterface.OnClickListener {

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
        }
    }
}

