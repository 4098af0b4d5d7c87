/*
 * Handles clicks on CreateAbsenceShiftTypeActivity, with handlerKey choosing the action: key 0
 * handles taps on the shift-type buttons, key 1 opens the time picker for the end time, and any
 * other key opens it for the break end time. On a shift-type tap it restyles the buttons and then
 * takes one of two paths. The custom path unlocks the start and end time fields, seeds them from
 * institution defaults, and may show the break-time and deduct-break controls. The preset path
 * locks those fields and loads the preset times through ShiftTimes. Both paths write state the
 * activity and its other listeners share: selectedShiftType, the start and end times, and the flow
 * manager's selectionFlag.
 */
package com.symezo.frontlinemobile.feature.absences.create.activity

import android.view.View
import com.symezo.frontlinemobile.feature.absences.model.AbsenceShiftType
import org.joda.time.LocalTime
import app.util.DateUtils

/**
 * handlerKey is compared only against 0 and 1, so every other value, not just one, falls into the
 * break-end-time branch.
 */
class AbsenceShiftTypeClickListener(
    private val activity: CreateAbsenceShiftTypeActivity,
    private val handlerKey: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (handlerKey) {
            KEY_SHIFT_TYPE -> {

                // make the start/end time layouts focusable
                activity.startTimeLayout.isFocusable = true
                activity.endTimeLayout.isFocusable = true

                // update the text colors and selected states of the shift type buttons
                activity.shiftTypeButtons.forEach {
                    // check whether this is the clicked button
                    val isClicked = it.equals(v)
                    // nothing to do when the clicked button is already selected
                    if (isClicked && it.isSelected) {
                        // forEach is inline, so this return leaves onClick itself: re-tapping the
                        // selected button skips all time setup and updateForwardButtonState.
                        // Buttons earlier in the list have already been restyled as unselected by
                        // then.
                        return
                    }
                    // set the text color and selected state
                    it.setTextColor(if (isClicked) activity.whiteColor else activity.primaryTextColor)
                    // After a full pass exactly the button equal to v is selected and white; every
                    // other button gets the primary text color.
                    it.isSelected = isClicked
                }

                // fetch the institution settings
                val institutionSettings = activity.createAbsenceFlowManager.findInstitutionSettings()

                // Comparison uses equals on the view, the same test as isClicked above.
                if (v == activity.customButton) {
                    // show the clock icons
                    activity.startIcon.visibility = View.VISIBLE
                    activity.endIcon.visibility = View.VISIBLE
                    // make the time layouts clickable and give them click listeners
                    activity.startTimeLayout.isClickable = true
                    activity.endTimeLayout.isClickable = true
                    activity.startTimeLayout.setOnClickListener(activity.startTimeClickListener)
                    activity.endTimeLayout.setOnClickListener(activity.endTimeClickListener)

                    // note when custom time is selected
                    activity.selectedShiftType = AbsenceShiftType.CUSTOM

                    // read the default absence and break times from the institution settings
                    var defaultStartTime: LocalTime? = null
                    var defaultEndTime: LocalTime? = null
                    var defaultBreakStartTime: LocalTime? = null
                    var defaultBreakEndTime: LocalTime? = null
                    // The four parses run in order, so one failure leaves every later time null; a
                    // bad end time, for example, keeps the parsed start but leaves the end and
                    // both break times null.
                    if (institutionSettings != null) {
                        try {
                            defaultStartTime = LocalTime.parse(institutionSettings.defaultAbsenceStartTime)
                            defaultEndTime = LocalTime.parse(institutionSettings.defaultAbsenceEndTime)
                            defaultBreakStartTime = LocalTime.parse(institutionSettings.defaultAbsenceHalfDayAMEndTime)
                            defaultBreakEndTime = LocalTime.parse(institutionSettings.defaultAbsenceHalfDayPMStartTime)
                        } catch (e: IllegalArgumentException) {
                            // keep the times parsed before the failure
                        }
                    }

                    // Any default that is missing falls back to the fixed 08:00 start or 15:00
                    // end; parseTime can return null, hence the check before setting the times.
                    val startTime: LocalTime? = defaultStartTime
                        ?: DateUtils.parseTime("08:00:00", "HH:mm:ss")
                    val endTime: LocalTime? = defaultEndTime
                        ?: DateUtils.parseTime("15:00:00", "HH:mm:ss")

                    if (startTime != null && endTime != null) {
                        // set initial start time and end time
                        activity.setStartAndEndTimes(start = startTime, end = endTime)
                    }

                    // Evaluate the role of the user and get the appropriate break time display flag
                    val flowManager = activity.createAbsenceFlowManager
                    // Admins are gated by canViewBreakTime and everyone else by
                    // workerCanViewBreakTime; a missing absence data or context counts as false.
                    val canViewBreakTime = (
                        if (activity.sessionStorageService.loginProfile?.isAdmin == true) {
                            flowManager.createAbsenceData?.absenceContext?.canViewBreakTime
                        } else {
                            flowManager.createAbsenceData?.absenceContext?.workerCanViewBreakTime
                        }
                        ) == true

                    // Retrieve org settings and related properties
                    val sessionStorageService = activity.sessionStorageService
                    val orgSettings = sessionStorageService.orgSettings
                    val viewEditBreakTime = orgSettings?.viewEditBreakTimeOnCustomAbsences ?: false
                    val showBreakTime = orgSettings?.showBreakTimeForCustomAbsences ?: false
                    // The worker's own deduct setting wins even when it is false; only a null
                    // value falls back to the org setting, and then to false.
                    var defaultDeduct = sessionStorageService.loginProfile?.workerDetails?.deductBreakFromAbsenceDuration
                    if (defaultDeduct == null) {
                        // Use the default value from the org settings
                        defaultDeduct = orgSettings?.deductBreakFromAbsenceDuration ?: false
                    }
                    // Alter the visibility based on the responses
                    if (sessionStorageService.isDeductBreakEnabled && viewEditBreakTime && defaultDeduct && showBreakTime && canViewBreakTime) {
                        // Reached only when the deduct feature, both org flags, the resolved
                        // deduct default and canViewBreakTime are all true; editing then uses the
                        // same admin/worker split as viewing.
                        val canEditBreakTime = if (activity.sessionStorageService.loginProfile?.isAdmin == true) {
                            flowManager.createAbsenceData?.absenceContext?.canEditBreakTime
                        } else {
                            flowManager.createAbsenceData?.absenceContext?.workerCanEditBreakTime
                        }
                        if (canEditBreakTime == true) {
                            // Editable case: clicks go to the activity's break start and end
                            // listeners.
                            activity.breakStartIcon.visibility = View.VISIBLE
                            activity.breakEndIcon.visibility = View.VISIBLE
                            activity.breakStartLayout.isClickable = true
                            activity.breakEndLayout.isClickable = true
                            activity.breakStartLayout.setOnClickListener(activity.breakStartTimeClickListener)
                            activity.breakEndLayout.setOnClickListener(activity.breakEndTimeClickListener)
                        } else {
                            // hide the clock icons
                            activity.breakStartIcon.visibility = View.INVISIBLE
                            activity.breakEndIcon.visibility = View.INVISIBLE
                            // setup the clock values and ignore any click listeners
                            activity.breakStartLayout.isClickable = false
                            activity.breakEndLayout.isClickable = false
                            activity.breakStartLayout.setOnClickListener(null)
                            activity.breakEndLayout.setOnClickListener(null)
                        }
                        // Be sure to set the break times
                        activity.setBreakStartAndEndTimes(start = defaultBreakStartTime, end = defaultBreakEndTime)
                        // The break times come straight from the institution defaults, so unlike
                        // the start and end times they can be null when parsing failed or no
                        // settings exist.
                        activity.deductBreakSwitchLayout.visibility = View.VISIBLE
                        activity.deductBreakSwitch.isEnabled = true
                        // selectionFlag holds the switch state that AbsenceSubmitClickListener
                        // stores on a custom submit; when nothing is stored the switch starts
                        // checked.
                        activity.deductBreakSwitch.isChecked = flowManager.selectionFlag ?: true
                    } else {
                        // Unchecking here means AbsenceSubmitRunnable records deductBreak as false
                        // for a custom absence whose break controls are hidden.
                        activity.deductBreakSwitchLayout.visibility = View.GONE
                        activity.deductBreakSwitch.isChecked = false
                        activity.deductBreakSection.visibility = View.GONE
                    }

                } else {
                    val flowManager = activity.createAbsenceFlowManager
                    // don't show the edit times icon and don't enable either pane
                    activity.startIcon.visibility = View.INVISIBLE
                    activity.endIcon.visibility = View.INVISIBLE
                    activity.startTimeLayout.setOnClickListener(null)
                    activity.endTimeLayout.setOnClickListener(null)
                    activity.startTimeLayout.isClickable = false
                    activity.endTimeLayout.isClickable = false
                    // hide the toggle for deducting the break
                    activity.deductBreakSwitchLayout.visibility = View.GONE
                    activity.deductBreakSwitch.isChecked = false
                    activity.deductBreakSection.visibility = View.GONE
                    // Clearing the stored flag makes a later switch back to custom start the
                    // deduct switch at its checked default.
                    flowManager.selectionFlag = null

                    // note the selected shift type
                    when (v) {
                        // If v matches none of these buttons, selectedShiftType keeps whatever
                        // value it had before.
                        activity.fullDayButton -> {
                            activity.selectedShiftType = AbsenceShiftType.FULL_DAY
                        }
                        activity.halfDayAMButton -> {
                            activity.selectedShiftType = AbsenceShiftType.HALF_DAY_AM
                        }
                        activity.halfDayPMButton -> {
                            activity.selectedShiftType = AbsenceShiftType.HALF_DAY_PM
                        }
                    }

                    // ShiftTimes receives the two time views and a 12-hour pattern with AM/PM; its
                    // primary and secondary results become the activity's times. Without
                    // institution settings no times are set on this path.
                    activity.selectedShiftType?.let { shiftType ->
                        if (institutionSettings != null) {
                            val shiftTimes = ShiftTimes()
                            // fill the time views with the times of the shift type
                            shiftTimes.loadAbsenceTimes(
                                institutionSettings,
                                shiftType,
                                activity.startTimeView,
                                activity.endTimeView,
                                "hh:mm a",
                            )

                            val startTime = shiftTimes.primary
                            val endTime = shiftTimes.secondary
                            // set updated start time and end time
                            if (startTime != null && endTime != null) {
                                activity.setStartAndEndTimes(start = startTime, end = endTime)
                            }
                        }
                    }
                }

                // Runs after either path, but not after the early return for a button that is
                // already selected.
                activity.updateForwardButtonState()
            }

            KEY_END_TIME -> {
                // The flag tells the activity which field the picked time belongs to once the
                // picker returns.
                activity.pickingEndTime = true
                activity.showTimePicker()
            }

            else -> {
                // Catch-all key: the same picker is opened, but the result is routed to the break
                // end time.
                activity.pickingBreakEndTime = true
                activity.showTimePicker()
            }
        }
    }

    companion object {
        /**
         * Key 0 is the shift-type buttons; key 1 is the end-time field.
         */
        private const val KEY_SHIFT_TYPE: Int = 0

        private const val KEY_END_TIME: Int = 1
    }
}
