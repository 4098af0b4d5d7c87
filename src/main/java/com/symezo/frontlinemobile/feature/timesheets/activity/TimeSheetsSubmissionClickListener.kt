/*
 * Handles the submission screen's clicks, with mode choosing the action. Mode 0 opens the
 * timesheet selection screen for a result; mode 1 sends the submitted timesheets of the selected
 * days for undo; any other mode closes the screen. Mode 1 gathers the timesheets and builds one
 * request with the user's PIN and comments. It then works out the start of their work week and
 * passes all three to UndoTimesheetCallback through an access-token request.
 */
package com.symezo.frontlinemobile.feature.timesheets.activity

import android.content.Intent
import android.view.View
import com.symezo.common.view.AppToast.ToastHelper
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.model.TATimesheet
import com.symezo.frontlinemobile.model.TimeSheetSubmissionRequest
import java.util.ArrayList
import org.joda.time.LocalDate

class TimeSheetsSubmissionClickListener(val activity: TimeSheetsSubmissionActivity, val mode: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                val activity = activity
                // Open the screen for choosing which timesheets to submit
                val intent = Intent(activity, SelectTimesheetsForSubmissionActivity::class.java)
                intent.putExtra("weekSummaryDates", activity.weekSummaryDates)
                // selectedFlags is sent under the key singleSelectedDateIndex and isUndo under
                // is_revert. The choice comes back through submitResultLauncher.
                intent.putExtra("singleSelectedDateIndex", activity.selectedFlags)
                intent.putExtra("is_revert", activity.isUndo)
                activity.submitResultLauncher.launch(intent)
            }
            1 -> {
                val activity = activity
                var tatimesheets = ArrayList<TATimesheet>()
                for (WeekSummary_Date in activity.getSelectedWeekSummaryDates()) {
                    for (timesheet in WeekSummary_Date.timesheets) {
                        // Only timesheets whose status description is exactly Submitted are sent.
                        // Putting the literal on the left keeps a null description from throwing.
                        if ("Submitted".equals(timesheet.statusDescription)) {
                            tatimesheets.add(timesheet)
                        }
                    }
                }
                // With nothing to send, a short toast (duration 0) reports the error and no
                // request is made.
                if (tatimesheets.isEmpty()) {
                    ToastHelper.showTextToast(activity, activity.getString(R.string.timesheet_submit_error), 0);
                } else {
                    activity.progressBar.visibility = View.VISIBLE
                    val userPin = activity.userPin.text.toString()
                    val userComments = activity.timesheetsComments.text.toString()
                    // Build the submission request from the submitted timesheets
                    val timeSheetSubmissionRequest = TimeSheetSubmissionRequest()
                    timeSheetSubmissionRequest.timesheets = tatimesheets
                    timeSheetSubmissionRequest.userPin = userPin
                    timeSheetSubmissionRequest.userComments = userComments

                    // The list is non-empty here, and only its first timesheet's date is used to
                    // find the week.
                    val timesheetsDate: LocalDate = LocalDate.fromDateFields(timeSheetSubmissionRequest.timesheets?.get(0)?.date)
                    val selectedUserWorkWeekStartDayIndex = activity.dayIndexOfCurrentWorkWeek
                    // This is the same week-start rule as the day view. With a Monday start (1)
                    // and a Sunday date (7), the difference is 6 and gives the Monday before. With
                    // a Wednesday start (3) and a Tuesday date (2), the difference is -1, which
                    // becomes 6 and gives the previous Wednesday.
                    var diffDays: Int = timesheetsDate.getDayOfWeek() - selectedUserWorkWeekStartDayIndex

                    val weekStartDateForSubmitTimesheet: LocalDate = if (diffDays >= 0) {
                        timesheetsDate.minusDays(diffDays)
                    } else {
                        diffDays += 7
                        timesheetsDate.minusDays(diffDays)
                    }
                    activity.mTokenManager.requestAccessToken(UndoTimesheetCallback(activity, timeSheetSubmissionRequest, weekStartDateForSubmitTimesheet))
                }
            }
            else -> {
                val activity = activity
                activity.finish()
            }
        }
    }
}
