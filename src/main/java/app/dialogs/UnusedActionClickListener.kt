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

// The kinds of ActionClickListener that no compiled file constructs (each screen or helper now does the same
// step in place or through another listener); the kinds the app constructs stand in ActionClickListener.kt. Kept out of
// the build (compile-excludes.txt); the kinds keep their numbers.
/**
 * Dialog click listener whose action on [target] depends on [code].
 */
class UnusedActionClickListener(val target: Any, val code: Int) :
    DialogInterface.OnClickListener {

    /**
     * Each code expects its own target type, and a mismatched target throws ClassCastException on
     * click. Any code other than 0–8 switches a TimeEventActivity to the clock.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (code) {
            0 -> {
                dialog.dismiss()
                (target as Activity).onBackPressed()
            }
            4 -> {
                val widget = target as SurveyWidget
                dialog.dismiss()
                val host = widget.widgetHost
                if (host != null) {
                    host.removeWidget(SurveyWidget)
                }
            }
            // The dismiss event is logged before the widget is removed. With no widget host, only
            // the event is logged.
            5 -> {
                val fragment = target as WageStreamWidgetFragment
                dialog.dismiss()
                val dismissEvent = R.string.event_Wagestream_WSDashDismiss
                val logger = fragment.analyticsLogger()
                val resources = fragment.resources
                logger.logEvent(resources, dismissEvent)
                val host = fragment.widgetHost
                if (host != null) {
                    host.removeWidget(WageStreamWidgetFragment)
                }
            }
            // This dismisses the adapter's own dialog, not the clicked one. A failure is printed
            // and ignored, and the reference is cleared either way so the dialog is not reused.
            7 -> {
                val adapter = target as JobsAdapter
                try {
                    adapter.alertDialog?.dismiss()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                adapter.alertDialog = null
            }
            // Content is hidden and progress shown until the token callback handles the result.
            8 -> {
                val activity = target as TimeClockEventDetailsActivity
                dialog.dismiss()
                activity.progressView.visibility = View.VISIBLE
                activity.contentLayout().visibility = View.GONE
                activity.mTokenManager.fetchToken(TimeClockTokenCallback(activity))
            }
        }
    }
}

