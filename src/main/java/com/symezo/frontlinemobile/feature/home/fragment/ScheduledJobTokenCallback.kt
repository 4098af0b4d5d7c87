package com.symezo.frontlinemobile.feature.home.fragment

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.schedulers.Schedulers

import android.view.View
import auth.TokenCallback
import com.symezo.frontlinemobile.token.model.TokenResponseVO

class ScheduledJobTokenCallback(private val widget: ScheduledJobWidget) : TokenCallback {
	override fun onTokenReceived(vo: TokenResponseVO) {
		
		val disposables = this@ScheduledJobTokenCallback.widget.disposable
		
		val service = this@ScheduledJobTokenCallback.widget.jobulatorServiceCoordinator
		
		val jobulatorService = service.jobulatorService
		
		val jobsSingle = jobulatorService.fetchScheduledJobs(vo)
		val jobsList = io.reactivex.internal.operators.single.h_2(jobsSingle, androidx.compose.runtime.b_2(21))
		
		val disposable = ConsumerSingleObserver<List<Any?>>({ jobList ->
				val eligibleJobs = jobList
				
				val localNow = org.joda.time.LocalDate.now()
				
				val sorted  = kotlin.collections.t_2.J(eligibleJobs, androidx.compose.ui.platform.u_2(localNow))
				
				// subList(0, 1) below needs at least one element, which this check guarantees; an
				// empty result hides the list and the footer instead.
				if (sorted .isNotEmpty()) {
					this.widget.scheduledJobList.setVisibility(View.VISIBLE)
					this.widget.noScheduleJobs.setVisibility(View.GONE)
					// the widget lists only the first job
					this.widget.adapter?.setJobs(sorted .subList(0, 1), true)
					this.widget.scheduledJobList.setAdapter(this.widget.adapter)
				} else {
					this.widget.noScheduleJobs.setVisibility(View.VISIBLE)
					this.widget.scheduledJobList.setVisibility(View.GONE)
					this.widget.hideFooter()
				}
				
				// The flag passed on is true exactly when the job list branch above was taken.
				this.widget.showDelayed(sorted .isNotEmpty())
			}, { throwable ->
				widget.showNoDataDelayed()
			})
		
		jobsList
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(disposable)
		
		// The same disposable that subscribed to the request is registered with the widget's
		// disposables.
		disposables.add(disposable)
	}
}
