package com.symezo.frontlinemobile.service

import com.symezo.frontlinemobile.model.TATimesheet
import com.symezo.frontlinemobile.model.WeekSummary
import io.reactivex.ObservableEmitter
import retrofit2.Response
import java.util.Date

/**
 * Indexes the fetched weeks and emits the timesheets of the day equal to date.
 */
internal class TimesheetsWithDateResultHandler(
        private val service: WeekSummaryRepository,
        private val date: Date,
        private val emitter: ObservableEmitter<List<TATimesheet>>) : (Response<List<WeekSummary>>) -> Unit
{
    override fun invoke(response: Response<List<WeekSummary>>)
    {
        val weeks = response.body() ?: emptyList()
        service.indexWeekSummaries(weeks)
        service.indexWeekDays(weeks)
        val day = weeks.flatMap { it.dates }.firstOrNull { it.date == date }
        if (!emitter.isDisposed)
            emitter.onNext(day?.timesheets ?: emptyList())
    }
}
