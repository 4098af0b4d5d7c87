/*
 * One click listener whose integer kind picks an action and whose target is cast to the type that
 * action expects. A pair that does not match throws ClassCastException at the cast, and any other
 * kind does nothing. Most branches move a multi-step absence-creation flow forward through a
 * shared flow manager. Each stores the current selection, checks earlier steps, raises currentStep
 * and launches the next screen with title, subtitle and percentComplete extras. When a check
 * fails, a toast is shown and the activity is finished after a 200 ms delay.
 */
package app.ui.clicks

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast

import androidx.fragment.app.commit

import com.symezo.common.view.AppToast
import com.symezo.common.view.FLToast
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.absences.create.activity.CreateAbsenceSubstituteActivity
import com.symezo.frontlinemobile.feature.absences.create.activity.CreateAbsenceWhenActivity
import com.symezo.frontlinemobile.feature.absences.create.activity.CreateAbsenceWhereActivity
import com.symezo.frontlinemobile.feature.absences.create.activity.CreateAbsenceWhoActivity
import com.symezo.frontlinemobile.feature.absences.create.activity.CreateAbsenceWhyActivity
import com.symezo.frontlinemobile.feature.absences.create.view.CreateAbsenceSwitch
import com.symezo.frontlinemobile.feature.absences.create.view.ReviewDateView
import com.symezo.frontlinemobile.feature.absences.fragment.ReviewSubAssignmentDialogFragment
import com.symezo.frontlinemobile.feature.home.fragment.TimeSheetWidgetFragment
import com.symezo.frontlinemobile.feature.home.fragment.LookingForJobsWidgetFragment
import androidx.recyclerview.widget.RecyclerView
import com.symezo.frontlinemobile.feature.timesheets.activity.AddTimeEntryActivity
import app.activity.ActivityFinisher

/**
 * Click listener shared by several screens: [kind] selects the action and [target] is the
 * object the action runs on.
 */
class DispatchingClickListener(
    val target: Any,
    val kind: Int,
) : View.OnClickListener {
    /**
     * The clicked view v is never read; the action depends only on the target and kind fixed at
     * construction.
     */
    override fun onClick(v: View) {
        when (kind) {
            // The flag is set before showTimePicker is called, so it is already true while the
            // picker is shown.
            7 -> with(target as CreateAbsenceSubstituteActivity) {
                isStartTimePickerActive = true
                showTimePicker()
            }
            8 -> with(target as CreateAbsenceWhereActivity) {
                // With no institution selected, the click has no effect and nothing is stored.
                adapter.selectedInstitution?.also { institution ->
                    val flowManager = createAbsenceFlowManager
                    val launcher = activityLauncher
                    // The institution is stored before the worker is checked, so it stays on the
                    // flow manager even when this step is rejected.
                    flowManager.workerInstitution = institution

                    if (flowManager.worker == null) {
                        AppToast.showResourceToast(this, R.string.incomplete_data_message, Toast.LENGTH_LONG)
                        // The finish is posted to the main looper with a 200 ms delay instead of
                        // running at once, so the toast above is shown first.
                        Handler(Looper.getMainLooper()).postDelayed(ActivityFinisher(this, 2), 200L)
                    } else {
                        // currentStep is raised before percentComplete is read below, so the
                        // percentage sent to the next screen already counts that step.
                        flowManager.currentStep++
                        val absenceReasons = flowManager.createAbsenceData?.absenceReasons
                        // A null createAbsenceData and a null reasons list both count as zero
                        // reasons.
                        val reasonCount = absenceReasons?.size ?: 0
                        // On this path currentStep has already been raised, yet no next screen is
                        // launched.
                        if (reasonCount == 0) {
                            AppToast.showResourceToast(this, R.string.no_absence_reasons, Toast.LENGTH_LONG)
                            Handler(Looper.getMainLooper()).postDelayed(ActivityFinisher(this, 2), 200L)
                        } else {
                            // The extra keys "title", "subtitle" and "percentComplete" must match
                            // the keys the next screen reads.
                            Intent(this, CreateAbsenceWhyActivity::class.java).apply {
                                putExtra(
                                    "title",
                                    flowManager.formatStepCount(
                                        this@with,
                                        flowManager.worker,
                                    ),
                                )
                                putExtra(
                                    "subtitle",
                                    getString(R.string.choose_dates),
                                )
                                putExtra("percentComplete", flowManager.percentComplete)

                                // with a single reason the next screen opens without a transition animation
                                if (reasonCount == 1) {
                                    addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                                }
                            }.also(launcher::launch)
                        }
                    }
                }
            }
            // The pending work in disposable is cleared before the query and the shown workers are
            // reset to an empty list.
            9 -> with(target as CreateAbsenceWhoActivity) {
                disposable.clear()
                searchView.setQuery("")
                showWorkers(arrayListOf())
            }
            10 -> with(target as CreateAbsenceWhyActivity) {
                // With no reason selected, the click has no effect and the flow manager is left
                // unchanged.
                adapter.selectedReason?.also { reason ->
                    val flowManager = createAbsenceFlowManager
                    val launcher = activityLauncher
                    // The reason is stored first; moving on needs both the worker and the
                    // institution from earlier steps as well.
                    flowManager.absenceReason = reason

                    // Both earlier selections must be present; if either is null, the reason stays
                    // stored but the flow does not advance.
                    if (flowManager.worker != null && flowManager.workerInstitution != null) {
                        // As in the previous step, the count is raised before percentComplete
                        // so the percentage matches the next screen.
                        flowManager.currentStep++
                        Intent(this, CreateAbsenceWhenActivity::class.java).apply {
                            putExtra(
                                "title",
                                flowManager.formatStepCount(
                                    this@with,
                                    flowManager.worker,
                                ),
                            )
                            putExtra(
                                "subtitle",
                                getString(R.string.choose_length),
                            )
                            putExtra("percentComplete", flowManager.percentComplete)
                        }.also(launcher::launch)
                    } else {
                        AppToast.showResourceToast(this, R.string.incomplete_data_message, Toast.LENGTH_LONG)
                        // This path uses ActivityFinisher with 1, while the failure paths for kind
                        // 8 use 2.
                        Handler(Looper.getMainLooper()).postDelayed(ActivityFinisher(this, 1), 200L)
                    }
                }
            }
            // With no listener set, the click is ignored.
            11 -> with(target as ReviewDateView) {
                // The date area forwards like the day number does.
                listener?.onDateClicked()
            }
            13 -> with(target as CreateAbsenceSwitch) {
                // With switchEnabled false the click is ignored and checkedId keeps its value.
                // With it true, clicking while the left side is already checked applies the same
                // styles again and calls the listener again.
                if (switchEnabled) {
                    leftFrame.background = leftCheckedBackgroundDrawable
                    leftText.setTextColor(checkedTextColor)
                    rightFrame.background = rightUncheckedBackgroundDrawable
                    rightText.setTextColor(enabledTextColor)
                    checkedId = R.id.create_absence_switch_left_button
                    onCheckedListener?.onChecked(checkedId)
                }
            }
            16 -> with(target as ReviewSubAssignmentDialogFragment) {
                // The confirmed assignment runs first (the dialog's owner, when one was set).
                owner?.assign()

                // requireActivity throws IllegalStateException if the fragment is not attached at
                // click time.
                val supportFragmentManager = requireActivity().supportFragmentManager

                // The fragment removes itself through the activity's manager, after the
                // assignment has started.
                supportFragmentManager.commit {
                    remove(this@with)
                }
            }
            19 -> with(target as LookingForJobsWidgetFragment) {
                try {
                    // getLaunchIntentForPackage returns null when no launchable app with that
                    // package is installed; the click then does nothing.
                    val jobulatorIntent =
                        requireView().context.packageManager.getLaunchIntentForPackage(getString(R.string.jobulator_package_name))
                    jobulatorIntent?.apply {
                        // Inside apply, this is the launch intent, and startActivity is the
                        // fragment's own method.
                        startActivity(this)
                    }
                } catch (e: PackageManager.NameNotFoundException) {
                    // No dialog is shown when the exception carries no message.
                    e.localizedMessage?.also {
                        showMessageDialog(it)
                    }
                }
            }
            23 -> with(target as TimeSheetWidgetFragment) {
                // The navigation event is tracked before the add-time screen is started.
                analyticsService.trackNavigationClick(resources, R.string.key_add_time_event, R.string.value_add_time_from_dashboard)
                // activity is nullable, and it is passed to the Intent constructor as it is.
                Intent(activity, AddTimeEntryActivity::class.java).also {
                    startActivity(it)
                }
            }
            28 -> with(target as RecyclerView.ViewHolder) {
                // The click is forwarded to the row's item view, so that view's own click handling
                // runs.
                itemView.performClick()
            }
            else -> {}
        }
    }
}
