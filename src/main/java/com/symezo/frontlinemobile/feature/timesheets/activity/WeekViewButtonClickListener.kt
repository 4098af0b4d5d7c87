/*
 * One click listener class serves three week-view buttons, chosen by the type given at
 * construction. Type 0 reloads the week and type 1 moves weekStartDate back one week before
 * reloading. Any other value logs a navigation event and opens TimeSheetsSubmissionActivity
 * through addTimeEntryLauncher. That screen receives the days still open for submission together
 * with the week's totals.
 */
package com.symezo.frontlinemobile.feature.timesheets.activity

import android.content.Intent
import android.view.View
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.model.WeekSummaryDate

class WeekViewButtonClickListener(
    val activity: TimeSheetsWeekViewActivity,
    val type: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            // Reload the current week
            0 -> {
                activity.loadTimeSheets(0L, showLoading = true)
            }

            // Step back to the previous week
            1 -> {
                // When weekStartDate is null, the click does nothing and no reload starts.
                activity.weekStartDate?.let {
                    activity.weekStartDate = it.minusWeeks(1)
                    activity.loadTimeSheets(900000L, showLoading = true)
                }
            }

            // Open the submission screen for the week's open days
            else -> {
                activity.analyticsService.logNavigationClick(
                    activity.resources,
                    R.string.key_submit_timesheets,
                    R.string.value_submit_timesheet_from_week_view,
                )
                // When weekSummary is null, only the analytics event above is recorded and no
                // screen opens.
                activity.weekSummary?.let {
                    // This keeps the days still open for submission. For example, a week with two
                    // SUBMITTED days and five PENDING days sends five dates. PARTIALLY_SUBMITTED
                    // days also appear in the undo listener's list.
                    val weekSummaryDates =
                        (it.dates as ArrayList<WeekSummaryDate>).filter { date ->
                            date.status == "REJECTED" ||
                                date.status == "PENDING" ||
                                date.status == "PARTIALLY_SUBMITTED"
                        }.toList()
                    // Lists are wrapped in ArrayList so putExtra takes the Serializable overload.
                    // The extra keys must match the ones the submission activity reads.
                    activity.addTimeEntryLauncher.launch(
                        Intent(activity, TimeSheetsSubmissionActivity::class.java)
                            .putExtra("weekSummaryDates", ArrayList(weekSummaryDates))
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
