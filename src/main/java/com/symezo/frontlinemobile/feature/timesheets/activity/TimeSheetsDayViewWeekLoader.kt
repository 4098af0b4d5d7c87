/*
 * Once an access token arrives, works out the first day of the work week containing a chosen date
 * and loads that week's summary in the background. It then opens the timesheet submission screen
 * in undo mode with the week's submitted days. The token callback starts the load. The success
 * handler builds the Intent and launches it through the activity's launcher, while the error
 * object logs any failure and a toast tells the user. The subscription is kept in the activity's
 * disposable container.
 */
package com.symezo.frontlinemobile.feature.timesheets.activity

import android.content.Intent
import android.util.Log
import android.widget.Toast
import com.symezo.common.view.AppToast
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.model.WeekSummary
import com.symezo.frontlinemobile.model.WeekSummaryDate
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import org.joda.time.LocalDate
import auth.TokenCallback
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TimeSheetsDayViewWeekLoader(private val activity: TimeSheetsDayViewActivity, val date: LocalDate) : TokenCallback {

    override fun onTokenReceived(response: TokenResponseVO) {
        val disposable = activity.disposable
        val timeSheetService = activity.timeSheetService
        // Identify the start date of the week
        val selectedUserWorkWeekStartDayIndex = activity.taUserProfile.dayIndexOfCurrentWorkWeek
        val selectedDate = date
        // dayOfWeek runs from 1 for Monday to 7 for Sunday, and the start index is taken as a day
        // on that scale. With a Sunday start (7) and a Wednesday date (3), the difference is -4,
        // which becomes 3 and gives the Sunday before. With a Monday start (1), the difference is
        // 2 and gives that Monday.
        var diffDays = selectedDate.dayOfWeek - selectedUserWorkWeekStartDayIndex
        val dateOnWeekStartDay: LocalDate = if (diffDays >= 0) {
            selectedDate.minusDays(diffDays)
        } else {
            diffDays += 7
            selectedDate.minusDays(diffDays)
        }

        // Load the WeekSummary and open the undo submission screen with it
        val source = timeSheetService.observeWeekSummary(
                response, dateOnWeekStartDay.toDate(), 0L, false
            ).firstElement().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        // firstElement keeps only the first summary emitted, so the screen opens at most once per
        // token. The load runs on the IO scheduler, and both handlers run on the main thread.
        val undoHandler = WeekSummaryUndoHandler(activity)
        val observer = source.subscribe({ undoHandler(it) }, {
            ErrorLogger(it)
            AppToast.showResourceToast(activity, R.string.unexpected_error, Toast.LENGTH_LONG)
        })
        // Adding the subscription to the activity's container lets it be disposed together with
        // the others held there.
        disposable.add(observer)

    }

    /**
     * Failure path of the week summary load. It turns the error into text and logs it.
     */
    object ErrorLogger : (Throwable) -> Unit {
        override fun invoke(error: Throwable) {
            val message = error.toString()
            Log.e("TimeSheetsDayViewWeekLoader", message, error)
        }
    }

    class WeekSummaryUndoHandler(private val activity: TimeSheetsDayViewActivity) : (WeekSummary) -> Unit {
        override fun invoke(weekSummary: WeekSummary) {
            activity.analyticsService.logNavigationClick(activity.resources, R.string.key_undo_timesheets, R.string.value_undo_timesheet_from_day_view)

            val intent = Intent(activity, TimeSheetsSubmissionActivity::class.java)

            // Only Submitted WeekSummaryDate needs to be shown
            val weekSubmittedWeekSummaryDates = (weekSummary.dates as ArrayList<WeekSummaryDate>).filter {
                // Partially submitted days count as well; a day with any other status, or a null
                // status, is dropped.
                it.status == "SUBMITTED" || it.status == "PARTIALLY_SUBMITTED"
            }
            // The filtered list is copied into an ArrayList, which is Serializable, because
            // putExtra has no overload for a plain List.
            intent.putExtra(
                "weekSummaryDates", ArrayList(weekSubmittedWeekSummaryDates)
            )

            intent.putExtra("weekSummaryDate", activity.weekSummaryDate)
            intent.putExtra("isUndo", true)
            intent.putExtra("weekSummaryDayWeekTotal", weekSummary.totalPaidTimeInMinutes)
            intent.putExtra(
                "weekSummaryScheduleAmount", weekSummary.totalScheduledTimeInMinutes
            )
            intent.putExtra(
                "weekSummaryHoursPerRole", ArrayList(weekSummary.totalMinutesPerRole)
            )
            intent.putExtra("selectedWeekSummaryDate", activity.selectedDate)
            activity.activityLauncher.launch(intent)
        }
    }
}
