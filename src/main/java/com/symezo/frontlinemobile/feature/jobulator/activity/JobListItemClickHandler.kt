package com.symezo.frontlinemobile.feature.jobulator.activity

import android.view.View
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.feature.premium.viewmodel.VacancyTokenCallback

class JobListItemClickHandler internal constructor(private val activity: JobListActivity) {
	fun openListing(index: Int) {
		// The spinner is shown before the lookup, and nothing here hides it when no listing exists
		// at that index.
		activity.jobListProgress.visibility = View.VISIBLE
		val disposable = activity.disposable
		val analyticsService = activity.analyticsService
		val jobListings = activity.jobListViewModel.jobListings
		val jobListing = jobListings.d()?.get(index)
		val frontLineApp = activity.jobListViewModel.e() as FLApplication
		jobListing?.let {
			activity.jobListViewModel.mTokenManager.fetchToken(VacancyTokenCallback(activity.jobListViewModel,
				it, disposable, analyticsService,frontLineApp,index))
		}
	}
}
