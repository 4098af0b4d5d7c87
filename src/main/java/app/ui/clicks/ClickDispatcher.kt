/*
 * Routes clicks from several absence, approval and job screens through one View.OnClickListener:
 * the kind fixed at construction selects a branch, which casts target and works on that object's
 * own state. Most branches take one step, such as dismissing a dialog, starting an activity or
 * reloading a list. Kind 8 instead checks the absence flow state, stores the selected dates and
 * opens the next step. No branch reads the clicked View, so one instance can be attached to any
 * view.
 */
package app.ui.clicks

import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import com.symezo.common.view.FLCalendarView
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.absences.create.activity.CreateAbsenceBaseActivity
import com.symezo.frontlinemobile.feature.absences.create.activity.CreateAbsenceShiftTypeActivity
import com.symezo.frontlinemobile.feature.absences.create.activity.CreateAbsenceWhenActivity
import com.symezo.frontlinemobile.feature.absences.create.view.CreateAbsenceSwitch
import com.symezo.frontlinemobile.feature.absences.fragment.ApprovedAbsencesWidgetFragment
import com.symezo.frontlinemobile.feature.absences.fragment.ReviewSubAssignmentDialogFragment
import com.symezo.frontlinemobile.feature.admin.fragment.ApprovalsFragment
import com.symezo.frontlinemobile.feature.home.fragment.LookingForJobsWidgetFragment
import com.symezo.frontlinemobile.feature.home.fragment.ScheduledJobWidget
import com.symezo.frontlinemobile.feature.jobulator.activity.JobDetailsBottomSheetFragment
import com.symezo.frontlinemobile.feature.jobulator.activity.JobListActivity
import app.activity.ActivityFinisher
import app.callbacks.TaskCallback
import com.symezo.common.view.AppToast
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import java.util.TreeSet

/**
 * One listener class serves many screens: kind picks the branch, and target must be the exact type
 * that branch casts to, or the cast throws ClassCastException. Only the kinds the app constructs
 * are here; any other kind does nothing.
 */
class ClickDispatcher(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            7 -> (target as CreateAbsenceBaseActivity).onBackButtonPressed()
            8 -> { with(target as CreateAbsenceWhenActivity) {
                // Dates from all pending callbacks go into a TreeSet built with dateComparator, so
                // they come out ordered, and dates the comparator treats as equal keep one entry;
                // two callbacks highlighting the same day yield one date. They are stored before
                // the check below, so they are kept even when the step is rejected.
                val selectedDates = pendingCallbacks.flatMap { it.highlightedDates }
                createAbsenceFlowManager.selectedDates =
                    selectedDates.toCollection(TreeSet(createAbsenceFlowManager.dateComparator))
                val worker = createAbsenceFlowManager.worker
                // If worker, institution or reason is missing, a toast is shown and
                // a finisher is posted to the main looper 200 ms later. currentStep is not
                // advanced and no intent is launched.
                if (worker == null ||
                    createAbsenceFlowManager.workerInstitution == null ||
                    createAbsenceFlowManager.absenceReason == null)
                {
                    AppToast.showResourceToast(
                        this,
                        R.string.incomplete_data_message,
                        Toast.LENGTH_LONG
                    )
                    Handler(Looper.getMainLooper()).postDelayed(ActivityFinisher(this, 1), 200)
                    return@with
                }
                // Reached only when all three values are present, and before the title and
                // percentComplete extras are read.
                createAbsenceFlowManager.currentStep++
                val nextText =
                    if (worker.requiresSub()) {
                        getString(R.string.substitute_options)
                    } else if (createAbsenceFlowManager.worker?.canChooseSub() == true) {
                        getString(R.string.substitute_options)
                    } else {
                        getString(R.string.review_details)
                    }
                val intent = Intent(this, CreateAbsenceShiftTypeActivity::class.java)
                    .putExtra(
                        "title",
                        createAbsenceFlowManager.formatStepCount(this, createAbsenceFlowManager.worker)
                    )
                    .putExtra("subtitle", nextText)
                    .putExtra("percentComplete", createAbsenceFlowManager.percentComplete)
                activityLauncher.launch(intent)
            } }
            10 -> (target as CreateAbsenceSwitch).run {
                // A click while switchEnabled is false changes nothing. Otherwise the right side
                // is drawn checked and the left unchecked, and checkedId is set before
                // onCheckedListener runs, so the listener receives the right button id. With no
                // listener, the state still changes.
                if (switchEnabled){
                    leftFrame.background = leftUncheckedBackgroundDrawable
                    leftText.setTextColor(enabledTextColor)
                    rightFrame.background = rightCheckedBackgroundDrawable
                    rightText.setTextColor(checkedTextColor)
                    checkedId = R.id.create_absence_switch_right_button
                    onCheckedListener?.onChecked(checkedId)
                }
            }
            13 -> (target as ApprovedAbsencesWidgetFragment).run {
                analyticsLogger.logEventWithParam(
                    resources,
                    R.string.event_add_absence,
                    R.string.key_button,
                    R.string.value_schedule_absence_from_absences_this_year
                )
                // The analytics event is logged first, so if the fragment has no activity,
                // startFromProfile is skipped but the event stays logged.
                activity?.let { absenceRepository.startFromProfile(it, disposable, R.string.return_to_dashboard) }
            }
            14 -> (target as ReviewSubAssignmentDialogFragment).dismiss()
            15 -> (target as ApprovalsFragment).run {
                // Progress is shown and the error view hidden before loadApprovals runs, so a
                // retry after an error starts from the loading state.
                progressContainer.visibility = View.VISIBLE
                errorView.visibility = View.GONE
                loadApprovals()
            }
            // The element is read at click time, so a callback stored after this listener was
            // built is still used, and a null element makes the click do nothing.
            18 -> ((target as Ref.ObjectRef<*>).element as TaskCallback?)?.onResult(LookingForJobsWidgetFragment.FACTORY)
            19 -> (target as LookingForJobsWidgetFragment).run {
                // The URL comes from a string resource and is opened with an ACTION_VIEW intent,
                // so the system picks the app that handles it.
                val url = getString(R.string.jobulator_website_url)
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                startActivity(intent)
            }
            20 -> (target as ScheduledJobWidget).run {
                val intent = Intent(activity, JobListActivity::class.java)
                intent.putExtra("selectScheduleJobTab", true)
                startActivity(intent)
            }
            24 -> (target as JobDetailsBottomSheetFragment).run { dismiss() }
            else -> {}
        }
    }
}
