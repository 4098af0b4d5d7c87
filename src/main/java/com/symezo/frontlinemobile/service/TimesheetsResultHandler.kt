package com.symezo.frontlinemobile.service

import com.symezo.frontlinemobile.model.TATimesheet
import com.symezo.frontlinemobile.model.WeekSummary
import io.reactivex.ObservableEmitter
import retrofit2.Response

/**
 * Indexes the fetched weeks and emits every timesheet of the first week.
 */
internal class TimesheetsResultHandler(
        private val service: WeekSummaryRepository,
        private val emitter: ObservableEmitter<List<TATimesheet>>) : (Response<List<WeekSummary>>) -> Unit
{
    override fun invoke(response: Response<List<WeekSummary>>)
    {
        val weeks = response.body() ?: emptyList()
        service.indexWeekSummaries(weeks)
        service.indexWeekDays(weeks)
        if (!emitter.isDisposed)
            emitter.onNext(weeks.firstOrNull()?.dates?.flatMap { it.timesheets } ?: emptyList())
    }
}
