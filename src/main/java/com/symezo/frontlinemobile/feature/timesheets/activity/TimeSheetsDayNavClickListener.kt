package com.symezo.frontlinemobile.feature.timesheets.activity

import android.view.View

internal class TimeSheetsDayNavClickListener(
        private val activity: TimeSheetsDayViewActivity, private val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            // Mirrors the next-day branch of TimeSheetsDayViewClickListener, stepping one day back
            // with the same load arguments.
            0 -> {
                // Move to the previous day.
                // Stop, If we don't have a selection date value held yet.
                activity.selectedDate?.let { it ->
                    activity.selectedDate = it.minusDays(1)
                    activity.loadTimeSheets(900000L, true)
                }
                return
            }
            // Reloads with 0L, unlike the day navigation above, and works without a selected date.
            1 ->
                // Reload the timesheets.
                activity.loadTimeSheets(0L, true)

            else ->
                // Stop, If we don't have a selection date value held yet.
                activity.selectedDate?.let { it ->
                    activity.mTokenManager.requestAccessToken(TimeSheetsDayViewWeekLoader(activity, it))
                }
        }
    }
}
