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

/**
 * Dialog click listener whose action on [target] depends on [code].
 */
class ActionClickListener(val target: Any, val code: Int) :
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
            // Confirmation is set before saving. An existing absence is updated; otherwise a new
            // one is created.
            3 -> {
                val activity = target as CreateAbsenceReviewActivity
                dialog.dismiss()
                activity.viewModel().confirmed = true
                if (activity.viewModel().absence != null) {
                    activity.updateAbsence()
                } else {
                    activity.createAbsence()
                }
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
            // Progress is shown before the token fetch, and the result goes to the fragment's
            // callback.
            6 -> {
                val fragment = target as JobDetailsFragment
                dialog.dismiss()
                fragment.progressDialog.setText(R.string.rejecting_job)
                fragment.progressDialog.visibility = View.VISIBLE
                fragment.tokenManager().fetchToken(TokenResponseCallback(fragment))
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
            else -> {
                (target as TimeEventActivity).switchToClock()
            }
        }
    }
}
