package app.ui.clicks

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.symezo.common.view.FLCalendarView
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.calendar.CalendarDeniedActivity
import com.symezo.frontlinemobile.custom.breadcrumb.BreadCrumbView
import com.symezo.frontlinemobile.feature.absences.activity.CreateAbsenceSubstituteSearchActivity
import com.symezo.frontlinemobile.feature.absences.activity.SubstituteFilterActivity
import com.symezo.frontlinemobile.feature.absences.create.activity.CreateAbsenceBaseActivity
import com.symezo.frontlinemobile.feature.absences.create.activity.CreateAbsenceShiftTypeActivity
import com.symezo.frontlinemobile.feature.absences.create.activity.CreateAbsenceWhenActivity
import com.symezo.frontlinemobile.feature.absences.create.view.CreateAbsenceReviewDateListView
import com.symezo.frontlinemobile.feature.absences.create.view.CreateAbsenceSwitch
import com.symezo.frontlinemobile.feature.absences.fragment.AbsencesOverviewFragment
import com.symezo.frontlinemobile.feature.absences.fragment.AbsencesWidgetFragment
import com.symezo.frontlinemobile.feature.absences.fragment.ApprovedAbsencesWidgetFragment
import com.symezo.frontlinemobile.feature.absences.fragment.ReviewSubAssignmentDialogFragment
import com.symezo.frontlinemobile.feature.admin.activity.AdminAbsencesListActivity
import com.symezo.frontlinemobile.feature.admin.fragment.ApprovalsFragment
import com.symezo.frontlinemobile.feature.feedback.activity.FeedbackActivity
import com.symezo.frontlinemobile.feature.home.activity.HomeActivity
import com.symezo.frontlinemobile.feature.home.activity.WidgetOrderActivity
import com.symezo.frontlinemobile.feature.home.fragment.AdminAbsencesTodayWidgetFragment
import com.symezo.frontlinemobile.feature.home.fragment.LookingForJobsWidgetFragment
import com.symezo.frontlinemobile.feature.home.fragment.ScheduledJobWidget
import com.symezo.frontlinemobile.feature.home.fragment.TimeClockWidgetFragment
import com.symezo.frontlinemobile.feature.home.fragment.WageStreamWidgetFragment
import com.symezo.frontlinemobile.feature.home.fragment.WhatsNewWidgetFragment
import com.symezo.frontlinemobile.feature.jobulator.activity.JobDetailsBottomSheetFragment
import com.symezo.frontlinemobile.feature.jobulator.activity.JobListActivity
import com.symezo.frontlinemobile.feature.jobulator.adapter.JobListAdapter
import com.symezo.frontlinemobile.feature.login.activity.LoginErrorActivity
import com.symezo.frontlinemobile.feature.orgrolepicker.activity.OrgPickerActivity
import com.symezo.frontlinemobile.feature.orgrolepicker.activity.RolePickerActivity
import com.symezo.frontlinemobile.feature.premium.ui.SortOptionsBottomSheet
import com.symezo.frontlinemobile.feature.splash.SplashActivity
import com.symezo.frontlinemobile.feature.wagestream.ui.WagestreamWebViewActivity
import com.instabug.bug.invocation.invoker.ScreenRecordingFab
import absence.create.flow.ActivityRestarter
import app.callbacks.TaskCallback
import app.core.AppContextHolder
import app.dialogs.ActionClickListener
import app.modal.DialogClickListener
import app.ui.picker.ErrorOfflineDialogFragment
import app.feedback.FeedbackSentFragment
import com.symezo.common.view.AppToast
import com.symezo.frontlinemobile.util.NetworkUtils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import java.util.TreeSet

// The kinds of ClickDispatcher that no compiled file constructs (each screen or helper now does the same
// step in place or through another listener); the kinds the app constructs stand in ClickDispatcher.kt. Kept out of
// the build (compile-excludes.txt); the kinds keep their numbers.
/**
 * One listener class serves many screens: kind picks the branch, and target must be the exact type
 * that branch casts to, or the cast throws ClassCastException. Any kind not listed, including
 * negatives and values above 28, falls to the else branch and is cast to RolePickerActivity.
 */
class UnusedClickDispatcher(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            2 -> {
                var activity = target as CalendarDeniedActivity
                activity.finish()
            }
            3 -> {
                var activity = target as BreadCrumbView
                activity.isExpanded = !activity.isExpanded
                // The toggled state is applied to the view before the controller callback runs, so
                // listeners see the view already updated.
                activity.updateExpandedState(activity.isExpanded)
                val controller = activity.controller
                if (controller != null) {
                    controller.callback.onExpandedChanged(activity.isExpanded)
                }
            }
            4 -> {
                var view = target as ErrorOfflineDialogFragment
                val ctx = view.context
                // Dismisses when there is no context or the network is connected. While offline
                // the dialog stays open.
                if (ctx == null || NetworkUtils.isConnected(ctx)) {
                    view.dismiss()
                }
            }
            5 -> {
                var view = target as FeedbackSentFragment
                val activity = view.activity
                if (activity != null) {
                    // The activity reference is taken before finish(), and the fragment then opens
                    // a new FeedbackActivity. Nothing happens once the fragment is detached.
                    activity.finish()
                    val intent = Intent(activity, FeedbackActivity::class.java)
                    view.startActivity(intent)
                }
            }
            6 -> ((target as SubstituteFilterActivity).let { filterActivity ->
                val checkedRadioButtonId = filterActivity.radioGroup.checkedRadioButtonId
                val checkedButton = filterActivity.radioGroup.findViewById<View>(checkedRadioButtonId)
                // Index 0 maps to ALL and any other index maps to QUALIFIED. With nothing checked,
                // checkedRadioButtonId is View.NO_ID, findViewById returns null and indexOfChild
                // gives -1, so the result is QUALIFIED.
                val selectedFilter = if (filterActivity.radioGroup.indexOfChild(checkedButton) == 0) {
                    CreateAbsenceSubstituteSearchActivity.SubstituteFilter.ALL
                } else {
                    CreateAbsenceSubstituteSearchActivity.SubstituteFilter.QUALIFIED
                }
                val intent = Intent()
                intent.putExtra("selectedFilter", selectedFilter)
                filterActivity.setResult(Activity.RESULT_OK, intent)
                filterActivity.finish()
            })
            9 -> (target as CreateAbsenceReviewDateListView).run {
                // Collapses the list: expand controls are shown, collapse controls are hidden and
                // every extra date row is hidden.
                expandDivider.visibility = View.VISIBLE
                expandButton.visibility = View.VISIBLE
                collapseDivider.visibility = View.GONE
                collapseButton.visibility = View.GONE
                for (dateView in extraDateViews) {
                    dateView.visibility = View.GONE
                }
            }
            11 -> (target as AbsencesOverviewFragment).run {
                // Resets every panel to the loading state before reloading, so stale error or data
                // views are not left visible.
                errorView.visibility = View.GONE
                progressView.visibility = View.VISIBLE
                noAbsenceDataView.visibility = View.GONE
                absenceBreakdown.visibility = View.GONE
                reasonHeading.visibility = View.GONE
                timeHeading.visibility = View.GONE
                divider.visibility = View.GONE
                loadAbsences(0L)
            }
            12 -> (target as AbsencesWidgetFragment).run {
                analyticsLogger.logEventWithParam(
                    resources,
                    R.string.event_add_absence,
                    R.string.key_button,
                    R.string.value_schedule_absence_from_upcoming_absences
                )
                // If the fragment is no longer attached, the flow is not started, but the
                // analytics event above has already been logged.
                activity?.let { createAbsenceFlowManager.startFromProfile(it, absenceFlowLauncher, R.string.return_to_dashboard) }
            }
            16 -> (target as HomeActivity).run {
                val intent = Intent(this, WidgetOrderActivity::class.java)
                startActivity(intent)
            }
            17 -> {
                var activity = target as AdminAbsencesTodayWidgetFragment
                val intent = Intent(activity.context, AdminAbsencesListActivity::class.java)
                activity.startActivity(intent)
            }
            21 -> (target as TimeClockWidgetFragment).run {
                 // A null configuration takes the same path as network time being disabled.
                 val config = sessionStorageService.mobileConfiguration
                 if (config != null) {
                     if (config.isNTPEnableForTimeClock) {
                         // Runs on lifecycleScope, so the coroutine is cancelled when the
                         // fragment's lifecycle is destroyed.
                         lifecycleScope.launch { clockWithNetworkTime() }
                     } else {
                         showLoadingState()
                         markParentActivityVisited()
                         notifyListenerOfClockEvent(timeAttendanceDetails)
                     }
                 } else {
                     showLoadingState()
                     markParentActivityVisited()
                     notifyListenerOfClockEvent(timeAttendanceDetails)
                 }
            }
            22 -> (target as WageStreamWidgetFragment).run {
                showConfirmDialog(ActionClickListener(this, 5))
            }
            23 -> (target as WhatsNewWidgetFragment).run {
                showConfirmDialog(DialogClickListener(this, 6))
            }
            25 -> (target as JobListActivity).run {
                val jobsFilterBottomSheetFragment = SortOptionsBottomSheet()
                val bundle = Bundle()
                // The filter is passed by ordinal. When it is null the key is left out of the
                // bundle.
                if (jobsFilterType != null) {
                    bundle.putInt("JobsFilterType", jobsFilterType!!.ordinal)
                }
                jobsFilterBottomSheetFragment.arguments = bundle
                jobsFilterBottomSheetFragment.show(
                    supportFragmentManager,
                    "JobsFilterOptionsBottomSheetFragment"
                )
            }
            26 -> (target as JobListAdapter).run {
                val listener = clickListener
                // Only opens the web view when the click listener is an Activity. The analytics
                // event is sent only for JobListActivity.
                if (listener is Activity) {
                    val intent = Intent(listener, WagestreamWebViewActivity::class.java)
                    listener.startActivity(intent)
                    if (listener is JobListActivity) {
                        listener.sendEvent(R.string.event_Wagestream_Scheduled_Job_list)
                    }
                }
            }
            27 -> (target as LoginErrorActivity).run {
                finish()
                val intent = Intent(this, SplashActivity::class.java)
                // NEW_TASK together with CLEAR_TASK removes the existing back stack, so the splash
                // screen starts as the root of a fresh task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(intent)
            }
            28 -> ((target as OrgPickerActivity).openRolePicker(false))
            else -> ((target as RolePickerActivity).completeRoleSelection(false))

        }
    }
}

