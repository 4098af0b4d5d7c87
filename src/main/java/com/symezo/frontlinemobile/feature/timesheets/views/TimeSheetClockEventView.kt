/*
 * Timesheet detail view for clock events. It takes its message text view from the shared layout's
 * no-events view and declares the callback used when a clock event is clicked.
 */
package com.symezo.frontlinemobile.feature.timesheets.views

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.symezo.frontlinemobile.model.TATimesheet
import com.symezo.frontlinemobile.model.TimeSheetTimeClockEvent

class TimeSheetClockEventView(context: Context, attrs: AttributeSet?) : AbstractTimeSheetDetailView(context, attrs)
{
	lateinit var clockEventText: TextView
	override fun bindViews()
	{
		clockEventText = binding.noTimeEvents
	}

	interface ClockEventListener
	{
		fun onClockEventClick(timesheet: TATimesheet, clockEvent: TimeSheetTimeClockEvent)
	}
}
