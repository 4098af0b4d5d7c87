/*
 * When a token arrives, this callback submits the stored timesheet request and then asks the
 * activity to refresh the week for the stored date, passing the token to that refresh. The network
 * work runs on the IO scheduler and the result is handled on the main scheduler. On success it
 * logs an analytics event, hides the progress bar, returns RESULT_OK and finishes the activity. On
 * error it passes the throwable to showBffError.
 */
package com.symezo.frontlinemobile.feature.timesheets.activity

import io.reactivex.schedulers.Schedulers

import android.app.Activity
import android.view.View
import auth.TokenCallback
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.model.TimeSheetSubmissionRequest
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import org.joda.time.LocalDate
import app.scheduler.MainScheduler

class SubmitTimesheetCallback(
    private val activity: TimeSheetsSubmissionActivity,
    val request: TimeSheetSubmissionRequest,
    val date: LocalDate,
) : TokenCallback {

    override fun onTokenReceived(tokenResponseVO: TokenResponseVO) {
        // The refresh starts only after the submission succeeds, and onSuccess runs only if the
        // refresh Maybe emits a value. If that Maybe completes empty, neither handler runs, so the
        // progress bar stays visible and the activity stays open.
        activity.disposable += activity.timeSheetService.submitTimeSheets(request)
            .flatMapMaybe { activity.splitActionAndRefreshWeek(tokenResponseVO, date) }
            .subscribeOn(Schedulers.io())
            .observeOn(MainScheduler.getMainScheduler())
            .subscribeBy(
                onSuccess = {
                    activity.analyticsService.logStringEvent(
                        activity.resources,
                        R.string.event_submit_timesheet,
                    )

                    activity.progressBar.visibility = View.GONE
                    activity.setResult(Activity.RESULT_OK, null)
                    activity.finish()
                },
                onError = { throwable ->
                    TimeSheetsSubmissionActivity.showBffError(activity, throwable)
                },
            )
    }
}
