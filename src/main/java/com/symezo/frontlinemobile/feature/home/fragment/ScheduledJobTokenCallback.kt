/*
 * Once a token is received, loads the accepted jobs, sorts them by next job date and fills the
 * widget on the main thread. The recycler shows one job when any exist; otherwise the empty view
 * shows and the footer is hidden. Any error falls back to the widget's no-data state, and the
 * subscription joins the widget's disposable container.
 */
package com.symezo.frontlinemobile.feature.home.fragment

import android.view.View
import auth.TokenCallback
import com.symezo.frontlinemobile.feature.jobulator.model.JobListing
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ScheduledJobTokenCallback(private val widget: ScheduledJobWidget) : TokenCallback {
	override fun onTokenReceived(vo: TokenResponseVO) {

		val disposables = this@ScheduledJobTokenCallback.widget.disposable

		val service = this@ScheduledJobTokenCallback.widget.jobulatorServiceCoordinator

		// The accepted jobs from today on, nearest working day first.
		val jobsList = service.getAcceptedJobsFromTodayForward()
			.map { eligibleJobs -> eligibleJobs.sortedBy { it.getNextJobDate(true) } }

		// Fetching and sorting run on the io scheduler, and results arrive on the main thread,
		// where the view changes below must happen.
		val disposable = jobsList
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe({ sorted: List<JobListing> ->
				if (sorted.isNotEmpty()) {
					this.widget.recycler.setVisibility(View.VISIBLE)
					this.widget.noJobsView.setVisibility(View.GONE)
					// the widget lists only the first job
					this.widget.adapter?.apply { jobs = sorted.subList(0, 1); accepted = true }
					this.widget.recycler.setAdapter(this.widget.adapter)
				} else {
					this.widget.noJobsView.setVisibility(View.VISIBLE)
					this.widget.recycler.setVisibility(View.GONE)
					this.widget.hideFooter()
				}

				this.widget.showDelayed(sorted.isNotEmpty())
			}, { throwable ->
				widget.showNoDataDelayed()
			})

		disposables.add(disposable)
	}
}
