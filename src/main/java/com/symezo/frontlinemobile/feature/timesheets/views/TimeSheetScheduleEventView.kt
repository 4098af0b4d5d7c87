/*
 * Timesheet detail view for schedule events, which keeps the shared layout's no-events text view
 * for its message.
 */
package com.symezo.frontlinemobile.feature.timesheets.views

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

class TimeSheetScheduleEventView(context: Context, attrs: AttributeSet?) : AbstractTimeSheetDetailView(context, attrs)
{
	lateinit var scheduleEventText: TextView

	override fun bindViews()
	{
		scheduleEventText = binding.noTimeEvents
	}
}
