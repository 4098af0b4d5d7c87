/*
 * Callback that turns a Retrofit timesheet-list response into the outcome of a Single: success
 * with the body on a 200 reply, failure otherwise.
 */
package com.symezo.frontlinemobile.service

import com.symezo.frontlinemobile.model.TATimesheet
import io.reactivex.SingleEmitter
import retrofit2.Response
import java.net.HttpURLConnection
import java.util.Date

class TimesheetResponseHandler(
    private val observer: SingleEmitter<List<TATimesheet>>,
    private val owner: TimeSheetService,
    private val startDate: Date
) : (Response<List<TATimesheet>>) -> Unit {
    override fun invoke(response: Response<List<TATimesheet>>) {
        // Only exactly 200 counts as success, so a 201 or 204 also fails, with the message that
        // owner.extractErrorMessage builds from the error body.
        if (response.code() != HttpURLConnection.HTTP_OK) {
            observer.onError(
                    Throwable(owner.extractErrorMessage(response.errorBody()))
            )
        } else {
            // The week is evicted before success is signalled. A 200 with a null body fails the
            // observer.
            owner.evictWeekOf(startDate)
            val body = response.body()
            if (body != null) observer.onSuccess(body) else observer.onError(Throwable())
        }
    }
}
