/*
 * When a token arrives, this callback sends the stored request to undoTimeSheets and then
 * refreshes the week for the stored date. Success and failure are handled the same way as in the
 * submit callback, but the analytics event is the undo event.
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

class UndoTimesheetCallback(
    private val activity: TimeSheetsSubmissionActivity,
    val request: TimeSheetSubmissionRequest,
    val date: LocalDate,
) : TokenCallback {

    override fun onTokenReceived(tokenResponseVO: TokenResponseVO) {
        // Adding the subscription to the activity's composite disposable means it is released
        // along with the activity's other work. The refresh runs only after the undo call
        // succeeds, and an empty refresh result reaches neither handler.
        activity.disposable += activity.timeSheetService.undoTimeSheets(request)
            .flatMapMaybe { activity.splitActionAndRefreshWeek(tokenResponseVO, date) }
            .subscribeOn(Schedulers.io())
            .observeOn(MainScheduler.getMainScheduler())
            .subscribeBy(
                onSuccess = {
                    activity.analyticsService.logStringEvent(activity.resources, R.string.event_undo_timesheet)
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
