package com.symezo.frontlinemobile.feature.jobulator.activity

import com.symezo.common.service.AnalyticsService
import android.view.View

class JobListItemClickHandler internal constructor(private val activity: JobListActivity) {
	/**
	 * Rejects the listing at the tapped row's position (the reject view behind a swiped row).
	 */
	fun openListing(index: Int) {
		// The spinner is shown before the request; the list update or the error message hides it.
		activity.jobListProgress.visibility = View.VISIBLE
		activity.jobListViewModel.rejectJobAtPos(index, activity.disposable, AnalyticsService.getInstance(activity))
	}
}
