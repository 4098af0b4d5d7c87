/*
 * Runs after the keyboard is hidden and finishes the shift-type step of absence creation. It first
 * copies the chosen shift, the times, the absent duration and the deduct-switch state into the
 * flow manager. It then checks that a worker, an institution, a reason and at least one date are
 * present. If they are, it advances the step and launches either the substitute screen or the
 * review screen; if not, it shows a toast and posts an ActivityRestarter on the main looper after
 * 200 ms.
 */
package com.symezo.frontlinemobile.feature.absences.create.activity

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.symezo.common.view.AppToast
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.absences.model.AbsenceShiftType
import absence.create.flow.ActivityRestarter
import org.joda.time.LocalTime

class AbsenceSubmitRunnable(
    private val activity: CreateAbsenceShiftTypeActivity,
    private val shiftType: AbsenceShiftType,
    private val startTime: LocalTime,
    private val endTime: LocalTime,
    private val absentTime: String?,
    private val breakStart: LocalTime?,
    private val breakEnd: LocalTime?,
) : Runnable {

    override fun run() {
        val createAbsenceFlowManager = activity.createAbsenceFlowManager
        // The switch is read when run executes, not when the submit click happened.
        val deduct = activity.deductBreakSwitch.isChecked

        // Update the flow manager
        createAbsenceFlowManager.shiftType = shiftType
        createAbsenceFlowManager.absenceStartTime = startTime
        createAbsenceFlowManager.absenceEndTime = endTime
        createAbsenceFlowManager.userSpecifiedDuration = absentTime
        createAbsenceFlowManager.breakStart = breakStart
        createAbsenceFlowManager.breakEnd = breakEnd
        // All values are written before the completeness check, so they stay in the flow manager
        // even when the step fails.
        createAbsenceFlowManager.deductBreak = deduct

        // Check if all required data is complete
        val selectedDates = createAbsenceFlowManager.selectedDates
        // A null or empty list of selected dates counts as incomplete, as does a missing worker,
        // institution or reason.
        if (createAbsenceFlowManager.worker != null &&
            createAbsenceFlowManager.workerInstitution != null &&
            createAbsenceFlowManager.absenceReason != null &&
            !selectedDates.isNullOrEmpty()
        ) {
            // Incremented before formatStepCount and percentComplete are read for the substitute
            // screen's extras.
            createAbsenceFlowManager.currentStep++
            // skip the substitute step unless the worker needs or may choose a substitute
            val worker = createAbsenceFlowManager.worker
            // The substitute screen is used when the worker either requires a substitute or may
            // choose one; the review screen gets no extras.
            val nextIntent = if (worker?.requiresSub() == true || worker?.canChooseSub() == true) {
                Intent(activity, CreateAbsenceSubstituteActivity::class.java).apply {
                    putExtra(
                        "title",
                        createAbsenceFlowManager.formatStepCount(activity, worker),
                    )
                    putExtra(
                        "subtitle",
                        activity.getString(R.string.review_details),
                    )
                    putExtra(
                        "percentComplete",
                        createAbsenceFlowManager.percentComplete,
                    )
                }
            } else {
                Intent(
                    activity,
                    CreateAbsenceReviewActivity::class.java,
                )
            }
            activity.activityLauncher.launch(nextIntent)
        } else {
            AppToast.showResourceToast(activity, R.string.incomplete_data_message, Toast.LENGTH_LONG)
            // The restarter is given the activity and 0 and runs 200 ms after the toast is shown.
            Handler(Looper.getMainLooper()).postDelayed(
                ActivityRestarter(
                    activity,
                    0,
                ),
                200L,
            )
        }
    }
}
