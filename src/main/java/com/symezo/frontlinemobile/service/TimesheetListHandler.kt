/*
 * Completes a Single of timesheets from a Retrofit response. On success it evicts the repository's
 * week for the date, then emits the body cast to a timesheet list. A null body gives an error with
 * no message. Other codes fail with the message extracted from the error body.
 */
package com.symezo.frontlinemobile.service

import com.symezo.frontlinemobile.model.TATimesheet
import io.reactivex.SingleEmitter
import retrofit2.Response
import java.net.HttpURLConnection
import java.util.Date

internal class TimesheetListHandler(
        private val emitter: SingleEmitter<List<TATimesheet>>,
        private val service: WeekSummaryRepository,
        private val date: Date) : (Response<*>) -> Unit
{
    override fun invoke(response: Response<*>)
    {
        val code = response.raw().code
        // Unlike the submit handlers, this handler does not accept 204, so a no-content reply goes
        // to the error branch.
        if (code == HttpURLConnection.HTTP_OK)
        {
            service.evictWeekOf(date)
            val timesheets = response.body() as List<TATimesheet>?

            if (timesheets != null)
            {
                emitter.onSuccess(timesheets)
            }
            else
            {
                emitter.onError(Throwable())
            }
        }
        else
        {
            emitter.onError(Throwable(service.extractErrorMessage(response.errorBody())))
        }
    }
}
