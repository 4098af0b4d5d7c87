/*
 * Indexes a fetched week summary list in the repository, then emits each day of the first summary
 * whose date equals the requested one.
 */
package com.symezo.frontlinemobile.service

import com.symezo.frontlinemobile.model.WeekSummary
import com.symezo.frontlinemobile.model.WeekSummaryDate
import io.reactivex.ObservableEmitter
import java.util.Date

internal class WeekSummaryDateEmitter(
        val service: WeekSummaryRepository,
        val date: Date,
        private val emitter: ObservableEmitter<WeekSummaryDate>
) : (List<WeekSummary>) -> Unit
{
    override fun invoke(list: List<WeekSummary>)
    {
        // An empty list throws here, before any indexing.
        val weekDays = list[0].dates

        service.indexWeekSummaries(list)
        service.indexWeekDays(list)

        // emit every day of the first week that matches the requested date
        for (item in weekDays)
            // Date equality is exact to the millisecond, so only an identical instant matches.
            if (item.date == date)
                if (!emitter.isDisposed)
                    emitter.onNext(item)
    }
}
