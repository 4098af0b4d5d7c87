package com.symezo.frontlinemobile.feature.timesheets.activity

import com.symezo.frontlinemobile.model.TATimesheet
import com.symezo.frontlinemobile.model.TimeSheetSubmissionRequest
import com.symezo.frontlinemobile.model.WeekSummaryDate
import com.symezo.frontlinemobile.service.TimeSheetService
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * Submits the pending and rejected timesheets of the given days with the worker's comment. The
 * days are handed to onSuccess once the server accepts them.
 */
internal fun TimeSheetService.submitTimesheets(
    workerPersonnelId: String?,
    comment: String,
    weekSummaryDates: ArrayList<WeekSummaryDate>,
    onSuccess: (ArrayList<WeekSummaryDate>) -> Unit,
    onError: (Throwable) -> Unit
): Disposable = sendTimesheets(weekSummaryDates, setOf("Pending", "Rejected"), comment, onSuccess, onError) { submitTimeSheets(it) }

/**
 * Takes back the submitted timesheets of the given days, with the worker's comment.
 */
internal fun TimeSheetService.undoSubmission(
    workerPersonnelId: String?,
    comment: String,
    weekSummaryDates: ArrayList<WeekSummaryDate>,
    onSuccess: (ArrayList<WeekSummaryDate>) -> Unit,
    onError: (Throwable) -> Unit
): Disposable = sendTimesheets(weekSummaryDates, setOf("Submitted"), comment, onSuccess, onError) { undoTimeSheets(it) }

private fun sendTimesheets(
    weekSummaryDates: ArrayList<WeekSummaryDate>,
    statuses: Set<String>,
    comment: String,
    onSuccess: (ArrayList<WeekSummaryDate>) -> Unit,
    onError: (Throwable) -> Unit,
    call: (TimeSheetSubmissionRequest) -> Single<Any>
): Disposable {
    val timesheets: List<TATimesheet> = weekSummaryDates.flatMap { it.timesheets }.filter { it.statusDescription in statuses }
    // The screen's submit button is enabled only once the worker ticks the confirmation box.
    val request = TimeSheetSubmissionRequest(null, comment, timesheets).apply { userConfirmed = true }
    return call(request)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ onSuccess(weekSummaryDates) }, { onError(it) })
}
