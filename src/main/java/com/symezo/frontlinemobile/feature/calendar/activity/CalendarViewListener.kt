/*
 * Bridges calendar widget callbacks to CalendarActivity. It stores the bound cell and the last
 * event view on the activity, and loads a day's events through a token request. Month navigation
 * clears the event list before calling onMonthChanged.
 */
package com.symezo.frontlinemobile.feature.calendar.activity

import android.view.View
import com.symezo.common.view.CalendarCallbacks
import com.symezo.common.view.CalendarDayCellView
import org.joda.time.LocalDate

class CalendarViewListener(private val activity: CalendarActivity) : CalendarCallbacks {
    override fun adjustDate(date: LocalDate): LocalDate {
        return date
    }

    override fun bindCell(view: CalendarDayCellView?) {
        activity.todayButton = view
    }

    override fun onViewEvent(view: View?, eventData: Any?) {
        activity.spareView = view
        // Only LocalDate payloads start a day load, and DayEventsLoader casts its date to
        // LocalDate.
        if (eventData is LocalDate) {
            activity.mTokenManager.requestAuthTokens(DayEventsLoader(activity, eventData))
        }
    }

    override fun onDateSelected(clickedDate: LocalDate) {
        activity.noEventsView.visibility = View.GONE
        activity.eventListLayout.removeAllViews()
        // A clicked date in March passes a February date to onMonthChanged.
        val dateOfMonthLoadedLater = clickedDate.minusMonths(1)
        CalendarActivity.onMonthChanged(activity, dateOfMonthLoadedLater)
    }

    override fun onDateChanged(changeDate: LocalDate) {
        activity.noEventsView.visibility = View.GONE
        activity.eventListLayout.removeAllViews()
        // The opposite shift from onDateSelected: a date in March passes an April date.
        val dateOfMonthLoadedLater = changeDate.plusMonths(1)
        CalendarActivity.onMonthChanged(activity, dateOfMonthLoadedLater)
    }
}
