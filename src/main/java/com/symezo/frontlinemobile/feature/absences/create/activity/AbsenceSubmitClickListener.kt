/*
 * Handles clicks on CreateAbsenceShiftTypeActivity, with listenerId choosing the action: 0
 * submits, 1 opens the start-time picker, and any other id opens the break-start picker. A submit
 * collects the shift type and all the times from the activity and, for custom shifts, stores the
 * deduct switch in selectionFlag. It then passes an AbsenceSubmitRunnable to hideKeyboard only
 * when the shift type and both times are present.
 */
package com.symezo.frontlinemobile.feature.absences.create.activity

import android.view.View
import com.symezo.frontlinemobile.feature.absences.model.AbsenceShiftType

class AbsenceSubmitClickListener(
    private val activity: CreateAbsenceShiftTypeActivity,
    private val listenerId: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (listenerId) {
            SUBMIT_LISTENER_ID -> {
                // NOTE: clear the focus and cursors
                activity.timeAbsentView.clearFocus()
                // Focus moves to the container before the absent-time text is read below.
                activity.contentContainer.requestFocus()

                // collect the selected shift type and times
                val shiftType = activity.selectedShiftType
                val startTime = activity.startTime
                val endTime = activity.endTime
                // The absent time is taken only when the flow shows that field; otherwise null is
                // passed on.
                val absentTime =
                    if (activity.createAbsenceFlowManager.shouldShowAbsenceTime) {
                        activity.timeAbsentView.text.toString()
                    } else {
                        null
                    }
                // Fetch the break times
                val breakStart = activity.breakStartTime
                val breakEnd = activity.breakEndTime

                if (AbsenceShiftType.CUSTOM == shiftType) {
                    // Stored so the shift-type listener can restore the switch when custom is
                    // chosen again.
                    activity.createAbsenceFlowManager.selectionFlag = activity.deductBreakSwitch.isChecked
                }

                // If any of the three is missing, the click does nothing and gives no message.
                if (shiftType != null && startTime != null && endTime != null) {
                    activity.hideKeyboard(
                        AbsenceSubmitRunnable(
                            activity = activity,
                            shiftType = shiftType,
                            startTime = startTime,
                            endTime = endTime,
                            absentTime = absentTime,
                            breakStart = breakStart,
                            breakEnd = breakEnd,
                        ),
                    )
                }
            }
            START_TIME_LISTENER_ID -> {
                // Marks the start time as the target of the picker result.
                activity.pickingStartTime = true
                activity.showTimePicker()
            }
            else -> {
                // Any id other than 0 and 1 targets the break start time.
                activity.pickingBreakStartTime = true
                activity.showTimePicker()
            }
        }
    }

    companion object {
        private const val SUBMIT_LISTENER_ID: Int = 0

        private const val START_TIME_LISTENER_ID: Int = 1
    }
}
