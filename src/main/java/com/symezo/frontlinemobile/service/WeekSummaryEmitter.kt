/*
 * Indexes a fetched week summary list in the repository and emits its first element to the
 * observable. If that element is null, it emits an error instead.
 */
package com.symezo.frontlinemobile.service

import com.symezo.frontlinemobile.model.WeekSummary
import io.reactivex.ObservableEmitter

internal class WeekSummaryEmitter(private val service: WeekSummaryRepository,
                                  private val emitter: ObservableEmitter<WeekSummary>) : (List<WeekSummary>) -> Unit
{
    override fun invoke(list: List<WeekSummary>)
    {
        // An empty list throws here, before either index is updated.
        val item = list[0]

        service.indexWeekSummaries(list)
        service.indexWeekDays(list)

        if (item == null)
            emitter.onError(NullPointerException("onNext called with null. Null values are generally not allowed in 2.x operators and sources."))
        else if (!emitter.isDisposed)
            emitter.onNext(item)
    }
}
