/*
 * Handles clicks on the substitute step. Kind 0 copies the switch states, the note and the
 * substitute times into the flow manager, then opens the review step if the data it needs is
 * complete, or reports the gap and closes the screen. Any other kind opens the time picker in
 * end-time mode.
 */
package com.symezo.frontlinemobile.feature.absences.create.activity

import app.activity.ActivityFinisher
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import com.symezo.common.view.AppToast
import com.symezo.frontlinemobile.R

/**
 * Click handler of the substitute step: [kind] 0 stores the substitute choices and continues
 * to the review step, any other value opens the end time picker.
 */
class SubstituteClickListener(val activity: CreateAbsenceSubstituteActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> activity.let { view: CreateAbsenceSubstituteActivity ->
                with(view.createAbsenceFlowManager) {
                    // shouldRestoreState is set by SubstituteSwitchCallback and is read here as
                    // whether a substitute is needed.
                    val needSubstitute = view.shouldRestoreState
                    val shouldLockAbsence = view.substituteFlagSet
                    val notesToSubstitute = view.noteToSubstituteTextView.text.toString()
                    val substituteStartTime = view.startTime
                    val substituteEndTime = view.endTime
                    val activityLauncher = view.activityLauncher

                    this.needSub = needSubstitute
                    this.shouldLockAbsence = shouldLockAbsence
                    // When no substitute is needed, the note and both times are stored as null,
                    // even if the fields still hold values.
                    this.notes = if (needSubstitute) notesToSubstitute else null
                    this.substituteStartTime = if (needSubstitute) substituteStartTime else null
                    this.substituteEndTime = if (needSubstitute) substituteEndTime else null

                    val dates = selectedDates
                    // Worker, institution, reason, shift type and a non-empty date list must all
                    // be present. Only then is the step counter advanced, before the review screen
                    // starts.
                    if (worker != null && workerInstitution != null && absenceReason != null &&
                        dates != null && dates.isNotEmpty() && shiftType != null) {
                        ++currentStep
                        val reviewIntent = Intent(view, CreateAbsenceReviewActivity::class.java)
                        activityLauncher.launch(reviewIntent)
                    } else {
                        AppToast.showResourceToast(view, R.string.incomplete_data_message, Toast.LENGTH_LONG)
                        // On missing data the toast is shown first and the screen is finished 200
                        // ms later on the main thread.
                        Handler(Looper.getMainLooper()).postDelayed(ActivityFinisher(view, 4), 200)
                    }
                }
            }

            else -> activity.let { view: CreateAbsenceSubstituteActivity ->
                view.isEndTimePickerActive = true
                // The end-time flag is set before the picker is shown, so anything that reads it
                // while the picker opens sees end-time mode.
                view.showTimePicker()
            }
        }
    }
}
