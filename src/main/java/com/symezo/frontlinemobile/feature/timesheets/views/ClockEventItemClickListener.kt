/*
 * Turns an item position from the summary list into a clock-event callback, passing the timesheet
 * and the event at that position. Nothing happens when the listener is null.
 */
package com.symezo.frontlinemobile.feature.timesheets.views

import com.symezo.frontlinemobile.feature.timesheets.adapter.SummaryItemClickListener
import com.symezo.frontlinemobile.model.TATimesheet
import com.symezo.frontlinemobile.model.TimeSheetTimeClockEvent

class ClockEventItemClickListener(private val listener: TimeSheetClockEventView.ClockEventListener?, private val timesheet: TATimesheet, private val events: List<TimeSheetTimeClockEvent>) : SummaryItemClickListener
{
	override fun onItemClick(position: Int)
	{
		listener?.onClockEventClick(timesheet, events[position])
	}
}
