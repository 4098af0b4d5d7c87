package app.dialogs

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import app.diagnostics.DialogHelper
import app.modal.ProactiveBugsModalPresenter
import app.task.MultiTaskRunnable
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.absences.create.activity.CreateAbsenceReviewActivity
import com.symezo.frontlinemobile.feature.home.fragment.SurveyWidget
import com.symezo.frontlinemobile.feature.home.fragment.WageStreamWidgetFragment
import com.symezo.frontlinemobile.feature.jobulator.activity.JobDetailsFragment
import com.symezo.frontlinemobile.feature.jobulator.activity.TokenResponseCallback
import com.symezo.frontlinemobile.feature.jobulator.adapter.JobsAdapter
import com.symezo.frontlinemobile.feature.timeclock.activity.TimeClockEventDetailsActivity
import com.symezo.frontlinemobile.feature.timeclock.activity.TimeClockTokenCallback
import com.symezo.frontlinemobile.feature.timeclock.activity.TimeEventActivity
import com.instabug.bug.proactivereporting.ui.ProactiveReportingDialogActivity
import com.instabug.bug.view.reporting.a_2

// The kinds of ActionClickListener whose targets are the bug-reporting SDK's own classes; the kinds the app
// constructs stand in ActionClickListener.kt. Kept out of the build (compile-excludes.txt); the kinds keep their numbers.
/**
 * Dialog click listener whose action on [target] depends on [code].
 */
class SdkActionClickListener(val target: Any, val code: Int) :
    DialogInterface.OnClickListener {

    /**
     * Each code expects its own target type, and a mismatched target throws ClassCastException on
     * click. Any code other than 0–8 switches a TimeEventActivity to the clock.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (code) {
            // Code 1 never dismisses the dialog. It only queues work on the presenter's executor,
            // and does nothing when the presenter is null.
            1 -> {
                val activity = target as ProactiveReportingDialogActivity
                val presenter = activity.Q as ProactiveBugsModalPresenter?
                if (presenter != null) {
                    presenter.executor.execute(MultiTaskRunnable(presenter, activity.R, activity.S, 3))
                }
            }
            2 -> {
                DialogHelper.proceed((target as a_2).activity)
            }
        }
    }
}

