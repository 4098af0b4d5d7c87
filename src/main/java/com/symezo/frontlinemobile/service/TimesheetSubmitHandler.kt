/*
 * Turns a Retrofit response to a timesheet submission into the outcome of a Single. A 200 or 204
 * code evicts the cached week for the date of the request's first timesheet, then succeeds with a
 * bare object. Every other status code errors with the repository's extracted error-body message.
 */
package com.symezo.frontlinemobile.service

import com.symezo.frontlinemobile.model.TimeSheetSubmissionRequest
import io.reactivex.SingleEmitter
import retrofit2.Response
import java.net.HttpURLConnection

internal class TimesheetSubmitHandler(
        private val emitter: SingleEmitter<Any>,
        private val service: WeekSummaryRepository,
        private val request: TimeSheetSubmissionRequest) : (Response<*>) -> Unit
{
    override fun invoke(response: Response<*>)
    {
        val code = response.raw().code
        if (code == HttpURLConnection.HTTP_OK || code == HttpURLConnection.HTTP_NO_CONTENT)
        {
            // Eviction uses the first timesheet's date. A null list or date throws here, as
            // does an empty list.
            val date = request.timesheets?.get(0)?.date
            service.evictWeekOf(date!!)
            emitter.onSuccess(Any())
        }
        else
        {
            emitter.onError(Throwable(service.extractErrorMessage(response.errorBody())))
        }
    }
}
