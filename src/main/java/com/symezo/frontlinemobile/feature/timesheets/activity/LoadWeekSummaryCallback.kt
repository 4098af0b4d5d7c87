/*
 * Once an access token arrives, this finds the first day of the user's work week that contains the
 * selected date, fetches that week's summary off the main thread, and opens the timesheet
 * submission screen on the main thread. It reads the host activity's disposable, service and user
 * profile when the token arrives, and reads weekSummaryDate and selectedDate only when the fetch
 * succeeds. The subscription is added to the activity's disposable container. A failed fetch shows
 * a toast instead.
 */
package com.symezo.frontlinemobile.feature.timesheets.activity

import android.content.Intent
import android.widget.Toast
import com.symezo.common.view.AppToast
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.model.RoleMinutes
import com.symezo.frontlinemobile.model.WeekSummary
import com.symezo.frontlinemobile.model.WeekSummaryDate
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.joda.time.LocalDate
import auth.TokenCallback

/**
 * Loads the week summary of the work week containing [date] and opens the timesheet submission screen.
 */
internal class LoadWeekSummaryCallback(
        // Host activity reference and the selected date.
        private val activity: TimeSheetsDayViewActivity,
        private val date: LocalDate
) : TokenCallback {

    override fun onTokenReceived(tokenResponse: TokenResponseVO) {
        val disposable = activity.disposable
        val timeSheetService = activity.timeSheetService
        val userProfile = activity.taUserProfile

        // The work-week start index is compared directly with Joda's dayOfWeek, which runs from 1
        // (Monday) to 7 (Sunday).
        val dayIndexOfCurrentWorkWeek = userProfile.dayIndexOfCurrentWorkWeek
        val selectedDateDayOfWeek = date.dayOfWeek
        val startDate: LocalDate

        // Step back from the selected date to the first day of the user's work week,
        // wrapping into the previous week when needed.
        if (selectedDateDayOfWeek - dayIndexOfCurrentWorkWeek >= 0) {
            // Example: a Wednesday (3) with start index 1 gives 3 - 1 = 2, so two days back to
            // Monday.
            startDate = date.minusDays(selectedDateDayOfWeek - dayIndexOfCurrentWorkWeek)
        } else {
            // Example: a Monday (1) with start index 5 gives 1 - 5 = -4, and adding 7 gives 3, so
            // three days back to the previous Friday.
            startDate = date.minusDays(selectedDateDayOfWeek - dayIndexOfCurrentWorkWeek + 7)
        }
        // A failed fetch is shown to the user in a toast, and the submission
        // screen does not open.
        disposable.add(
                timeSheetService
                        .observeWeekSummary(tokenResponse, startDate.toDate(), 0L, false)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                { weekSummary: WeekSummary ->
                                    activity.analyticsService
                                            .logNavigationClick(activity.getResources(), R.string.key_submit_timesheets, R.string.value_submit_timesheet_from_day_view)
                                    // This is read at success time and may be null; the safe calls
                                    // below then put null totals into the intent.
                                    val weekSummaryDate = activity.weekSummaryDate

                                    // Create an intent to start the timesheet submission activity.
                                    val launchWeekSubmissions = Intent(activity, TimeSheetsSubmissionActivity::class.java)
                                    // Keep the rejected, pending and partially submitted days.
                                    val subDays = ArrayList(weekSummary.dates)
                                    // Statuses are matched exactly and case-sensitively, and every
                                    // other status is dropped. If no day matches, an empty list is
                                    // still sent.
                                    val filtered = ArrayList<WeekSummaryDate>()
                                    for (day in subDays) {
                                        if (day.status == "REJECTED" || day.status == "PENDING"
                                                || day.status == "PARTIALLY_SUBMITTED") {
                                            filtered.add(day)
                                        }
                                    }
                                    // Passing an ArrayList selects the Serializable overload of
                                    // putExtra, so the WeekSummaryDate elements must be
                                    // serializable for the intent to be delivered.
                                    launchWeekSubmissions.putExtra("weekSummaryDates", ArrayList(filtered))
                                    launchWeekSubmissions.putExtra("weekSummaryDate", weekSummaryDate)
                                    launchWeekSubmissions.putExtra("weekSummaryDayWeekTotal", weekSummaryDate?.totalPaidTimeInMinutes)
                                    launchWeekSubmissions.putExtra("weekSummaryScheduleAmount", weekSummaryDate?.totalScheduledTimeInMinutes)
                                    // When weekSummaryDate or its minutesPerRole is null, an empty
                                    // list is used, so the receiver always gets a list under this
                                    // key.
                                    val roleMinutesList = weekSummaryDate?.minutesPerRole ?: emptyList<RoleMinutes>()
                                    launchWeekSubmissions.putExtra("weekSummaryHoursPerRole", ArrayList(roleMinutesList))
                                    launchWeekSubmissions.putExtra("selectedWeekSummaryDate", activity.selectedDate)
                                    // And start it.
                                    activity.activityLauncher.launch(launchWeekSubmissions)
                                },
                                { error: Throwable ->
                                    AppToast.showResourceToast(activity, R.string.unexpected_error, Toast.LENGTH_LONG)
                                }
                        )
        )
    }

}
