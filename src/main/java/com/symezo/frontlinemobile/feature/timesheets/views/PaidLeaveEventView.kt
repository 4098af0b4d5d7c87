/*
 * Timesheet detail view for paid leave that, once the shared layout is bound, keeps the
 * paid-time-off label and icon views from it.
 */
package com.symezo.frontlinemobile.feature.timesheets.views

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

class PaidLeaveEventView(context: Context, attrs: AttributeSet?) : AbstractTimeSheetDetailView(context, attrs)
{
	lateinit var paidTimeOffLabel: TextView
	lateinit var paidTimeOffIcon: TextView

	override fun bindViews()
	{
		paidTimeOffLabel = binding.paidTimeOffLabel
		paidTimeOffIcon = binding.paidTimeOffIcon
	}
}
