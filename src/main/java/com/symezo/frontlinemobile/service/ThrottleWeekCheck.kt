package com.symezo.frontlinemobile.service

import com.symezo.frontlinemobile.model.WeekSummaryDate
import java.util.Date

internal class ThrottleWeekCheck(
        private val service: WeekSummaryRepository,
        private val intervalMs: Long) : (WeekSummaryDate?) -> Boolean
{
    // true when a value is present and the previous refresh lies within the interval
    override fun invoke(date: WeekSummaryDate?) : Boolean
    {
        val time = Date().time

        val throttled = date != null && time - service.lastRefresh < intervalMs

        // The shared timestamp is reset only when a refresh is allowed (null or a false result). With a
        // 60000 ms interval, a call with a value 30 s after a refresh returns true.
        if (!throttled) service.lastRefresh = time
        return throttled
    }
}
