/*
 * Completes a submission Single from a Retrofit response. A 200 or 204 code evicts the
 * repository's week for the request's first timesheet date, then emits a placeholder success
 * value. Any other code fails with the message the repository extracts from the error body.
 */
package com.symezo.frontlinemobile.service

import com.symezo.frontlinemobile.model.TimeSheetSubmissionRequest
import io.reactivex.SingleEmitter
import retrofit2.Response
import java.net.HttpURLConnection

internal class TimesheetSubmitFallbackHandler(
        private val emitter: SingleEmitter<Any>,
        private val service: WeekSummaryRepository,
        private val request: TimeSheetSubmissionRequest) : (Response<*>) -> Unit
{
    override fun invoke(response: Response<*>)
    {
        val code = response.raw().code
        if (code == HttpURLConnection.HTTP_OK || code == HttpURLConnection.HTTP_NO_CONTENT)
        {
            // Only the first timesheet's date picks the week to evict. A null value or an empty list
            // throws.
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
