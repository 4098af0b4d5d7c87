/*
 * Feeds a list of week summaries into both repository indexes, summaries before days, and returns
 * nothing.
 */
package com.symezo.frontlinemobile.service

import com.symezo.frontlinemobile.model.WeekSummary

internal class SummaryListSyncHandler(
        private val service: WeekSummaryRepository) : (List<WeekSummary>) -> Unit
{
    override fun invoke(list: List<WeekSummary>)
    {
        service.indexWeekSummaries(list)
        service.indexWeekDays(list)
    }
}
