/*
 * Click handler for calendar controls: index 0 does nothing, and any other index asks
 * FLCalendarView to move to the next month.
 */
package com.symezo.common.view

import android.view.View

class CalendarViewClickListener(private val calendarView: FLCalendarView, val index: Int) : View.OnClickListener {

    override fun onClick(view: View?) {

        when (index) {
            // Nothing to do for this action.
            0 -> {}
            else -> FLCalendarView.onNextMonth(calendarView)
        }
    }
}
