/*
 * This listener mirrors WeekViewButtonClickListener for the other week-view buttons, again chosen
 * by the type given at construction. Type 0 opens a date picker seeded with the current week
 * start, and type 1 moves one week forward and reloads. Any other value logs a navigation event
 * and opens TimeSheetsSubmissionActivity in undo mode. That screen receives the already submitted
 * days and the week's totals, and its result returns through addTimeEntryLauncher.
 */
package com.symezo.frontlinemobile.feature.timesheets.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.dialogfragment.DatePickerFragment

class WeekViewUndoClickListener(
    val activity: TimeSheetsWeekViewActivity,
    val type: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            // Open the date picker on the selected week
            0 -> {
                val dialog = DatePickerFragment().apply {
                    this.arguments = Bundle().apply {
                        // The qualified this is needed because, inside the fragment's apply block,
                        // a bare activity would resolve to the Fragment's own activity property,
                        // which is null before the dialog is attached. A null weekStartDate is
                        // stored as-is under CURRENT_DATE.
                        this.putSerializable("CURRENT_DATE", this@WeekViewUndoClickListener.activity.weekStartDate)
                    }
                }
                // The dialog is shown with a fixed tag in the activity's fragment manager.
                dialog.show(activity.supportFragmentManager, "DATE_PICKER_DIALOG_FRAGMENT")
            }

            // Step forward to the next week
            1 -> {
                // With no week start set, the click is ignored.
                activity.weekStartDate?.let {
                    activity.weekStartDate = it.plusWeeks(1)
                    activity.loadTimeSheets(900000L, showLoading = true)
                }
            }

            // Open the submission screen in undo mode for the week's submitted days
            else -> {
                activity.analyticsService.logNavigationClick(
                    activity.resources,
                    R.string.key_undo_timesheets,
                    R.string.value_undo_timesheet_from_week_view,
                )

                // A null weekSummary means the click only logs analytics.
                activity.weekSummary?.let {
                    // This keeps days that can be undone. For example, three SUBMITTED days, one
                    // PARTIALLY_SUBMITTED day and three PENDING days give four dates.
                    val weekSummaryDates =
                        it.dates.filter { date ->
                            date.status == "SUBMITTED" ||
                                date.status == "PARTIALLY_SUBMITTED"
                        }
                    // The extras match the submit path apart from isUndo set to true, which is the
                    // only signal the screen gets to switch to undo.
                    activity.addTimeEntryLauncher.launch(
                        Intent(activity, TimeSheetsSubmissionActivity::class.java)
                            .putExtra("weekSummaryDates", ArrayList(weekSummaryDates))
                            .putExtra("isUndo", true)
                            .putExtra("weekSummaryDayWeekTotal", it.totalPaidTimeInMinutes)
                            .putExtra("weekSummaryScheduleAmount", it.totalScheduledTimeInMinutes)
                            .putExtra("weekSummaryHoursPerRole", ArrayList(it.totalMinutesPerRole))
                            .putExtra("selectedWeekSummaryDate", activity.weekStartDate),
                    )
                }
            }
        }
    }
}
