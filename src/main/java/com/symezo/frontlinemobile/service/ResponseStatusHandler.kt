/*
 * Completes a Single from a Retrofit response. A 200 or 204 code evicts the repository's week for
 * the given date, then signals success with a placeholder object. Any other code fails with the
 * message the repository extracts from the error body.
 */
package com.symezo.frontlinemobile.service

import io.reactivex.SingleEmitter
import retrofit2.Response
import java.net.HttpURLConnection
import java.util.Date

internal class ResponseStatusHandler(
        private val observer: SingleEmitter<Any>,
        private val service: WeekSummaryRepository,
        private val date: Date
) : (Response<*>) -> Unit
{
    override fun invoke(response: Response<*>)
    {
        val code = response.raw().code
        if (code == HttpURLConnection.HTTP_OK || code == HttpURLConnection.HTTP_NO_CONTENT)
        {
            service.evictWeekOf(date)
            observer.onSuccess(Any())
        }
        else
        {
            observer.onError(Throwable(service.extractErrorMessage(response.errorBody())))
        }
    }
}
