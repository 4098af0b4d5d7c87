/*
 * Base class for the timesheet detail views. Its constructor inflates one shared summary layout
 * into this view and binds it. It caches the role, location, status-icon and event-list views, and
 * gives the event list a non-scrolling layout manager and a divider. It then calls the subclass
 * hook bindViews, so subclasses can read binding there to pick their own child views. Later,
 * bindTimeSheet fills the role and location text from a timesheet and shows the status icon that
 * matches its status description.
 */
package com.symezo.frontlinemobile.feature.timesheets.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.ContextCompat
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.databinding.FragmentTimeSheetSummaryBinding
import com.symezo.frontlinemobile.model.TATimesheet

abstract class AbstractTimeSheetDetailView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs)
{
	lateinit var binding: FragmentTimeSheetSummaryBinding

	var timeSheetRole: TextView? = null
	private val timeSheetLocation: TextView?
	var submittedIcon: TextView? = null
	var approvedIcon: TextView? = null
	var rejectedIcon: TextView? = null
	var timeSheetSummaryEventList: RecyclerView? = null

	/**
	 * Called once, as the last step of init, after binding is set. This runs before the subclass's
	 * own property initializers, so it should only assign lateinit fields.
	 */
	protected abstract fun bindViews()

	init
	{
		val inflatedView = inflate(context, R.layout.fragment_time_sheet_summary, this)
		binding = FragmentTimeSheetSummaryBinding.bind(inflatedView)
		timeSheetRole = binding.timeSheetRole
		timeSheetLocation = binding.timeSheetLocation
		submittedIcon = binding.iconTimeSheetDaySubmittedStatus
		approvedIcon = binding.iconTimeSheetDayApprovedStatus
		rejectedIcon = binding.iconTimeSheetDayRejectedStatus
		timeSheetSummaryEventList = binding.timeSheetSummaryEventList
		// Vertical scrolling is switched off for the event list through this manager.
		val layoutManager = NonScrollingLinearLayoutManager(context)
		timeSheetSummaryEventList?.layoutManager = layoutManager
		// Divider drawable
		val divider = DividerItemDecoration(context, layoutManager.orientation)
		// If the drawable can't be loaded, the decoration keeps its default divider.
		ContextCompat.getDrawable(context, R.drawable.widget_recycler_item_divider)?.let { divider.setDrawable(it) }
		timeSheetSummaryEventList?.addItemDecoration(divider)
		bindViews()
	}

	fun bindTimeSheet(timesheet: TATimesheet)
	{
		timeSheetRole?.text = timesheet.shiftTypeDescription
		timeSheetLocation?.text = timesheet.locationName
		// Matching is exact and case-sensitive. Any other status leaves all three icons at their
		// current visibility.
		when (timesheet.statusDescription)
		{
			"Approved" ->
				{
					approvedIcon?.visibility = View.VISIBLE
				}
			"Rejected" ->
				{
					rejectedIcon?.visibility = View.VISIBLE
				}
			"Submitted" ->
				{
					submittedIcon?.visibility = View.VISIBLE
				}
		}
	}

}
