package com.symezo.frontlinemobile.service

import com.symezo.frontlinemobile.model.WeekSummary
import java.util.Date

internal class ThrottleSummaryCheck(
        private val service: WeekSummaryRepository,
        private val intervalMs: Long) : (WeekSummary?) -> Boolean
{
    // true when a value is present and the previous refresh lies within the interval
    override fun invoke(summary: WeekSummary?) : Boolean
    {
        val time = Date().time

        val throttled = summary != null && time - service.lastRefresh < intervalMs

        // The shared timestamp is reset only when the call is not throttled. With a
        // 60000 ms interval, calls 30 s apart with a value alternate between true and false.
        if (!throttled) service.lastRefresh = time
        return throttled
    }
}
