/*
 * Passes a fetched week summary list to the repository, indexing the summaries first and the week
 * days second.
 */
package com.symezo.frontlinemobile.service

import com.symezo.frontlinemobile.model.WeekSummary

internal class SummaryListCacheHandler(
        private val service: WeekSummaryRepository
) : (List<WeekSummary>) -> Unit
{
    override fun invoke(list: List<WeekSummary>)
    {
        service.indexWeekSummaries(list)
        service.indexWeekDays(list)
    }
}
