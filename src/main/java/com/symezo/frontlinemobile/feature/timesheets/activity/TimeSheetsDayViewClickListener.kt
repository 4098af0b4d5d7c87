package com.symezo.frontlinemobile.feature.timesheets.activity

import android.os.Bundle
import android.view.View
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.dialogfragment.DatePickerFragment

internal class TimeSheetsDayViewClickListener(
        private val activity: TimeSheetsDayViewActivity,
        private val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            // The picker gets the current selected date, which may still be null.
            0 -> {
                val datePicker = DatePickerFragment()
                val datePickerArgument = Bundle()
                datePickerArgument.putSerializable("CURRENT_DATE", activity.selectedDate)
                datePicker.arguments = datePickerArgument
                datePicker.show(activity.supportFragmentManager, "DATE_PICKER_DIALOG_FRAGMENT")
                return
            }

            // Without a selected date this does nothing: no date change and no reload.
            1 ->
                // Move to the next day.

                // Stop, If we don't have a selection date value held yet.
                activity.selectedDate?.let { it ->
                    activity.selectedDate = it.plusDays(1)
                    activity.loadTimeSheets(900000L, true)
                }
            // The week summary is loaded only after a token is obtained, and only when a date is
            // selected.
            2 ->
                // Load the work week summary for submission.

                // Stop, If we don't have a selection date value held yet.
                activity.selectedDate?.let { it ->
                    activity.mTokenManager.requestAccessToken(LoadWeekSummaryCallback(activity, it))
                }
            else -> // If the user clicks to expand/collapse worked hours per role, change the button state swap
                if (activity.roleMinutesHidden) {
                    activity.hoursPerRoleContainer.visibility = View.VISIBLE
                    activity.showHideRoleMinutes.text = activity.getString(R.string.fl_angleDown)
                    activity.showHideRoleMinutes.contentDescription = activity.getString(R.string.collapse_total_hours)
                    activity.roleMinutesHidden = false
                } else {
                    activity.hoursPerRoleContainer.visibility = View.GONE
                    activity.showHideRoleMinutes.text = activity.getString(R.string.fl_angleUp)
                    activity.showHideRoleMinutes.contentDescription = activity.getString(R.string.expand_total_hours)
                    activity.roleMinutesHidden = true
                }
        }
    }
}
