/*
 * Once a token is received, fetches time-and-attendance details with it off the main thread and
 * hands them to the time clock widget. On success the details are stored on the fragment. If the
 * hosting activity has a pending location request whose key matches the details' clock event id,
 * that request is cleared and the fragment's listener is told of the clock event. Clock views are
 * then updated, and errors go to the fragment's error state.
 */
package com.symezo.frontlinemobile.feature.home.fragment

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.schedulers.Schedulers

import auth.TokenCallback
import com.symezo.frontlinemobile.feature.home.activity.HomeActivity
import com.symezo.frontlinemobile.feature.timeclock.activity.TimeClockLandingPageActivity
import com.symezo.frontlinemobile.feature.timeclock.model.TimeAttendanceDetails
import com.symezo.frontlinemobile.token.model.TokenResponseVO

class TimeAttendanceTokenCallback(
	private val fragment: TimeClockWidgetFragment
) : TokenCallback {
	
	override fun onTokenReceived(vo: TokenResponseVO) {
		
		fun asyncRequestDetails() {
			val disposables = fragment.disposable
			val detailsSingle = fragment.timeAttendanceService
				.fetchTimeAttendance(vo)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
			// The observer is itself the Disposable, so the same object is subscribed and then
			// added to the fragment's disposables.
			val disposable = ConsumerSingleObserver<TimeAttendanceDetails>(
				// onSuccess
				{ details ->
					fragment.timeAttendanceDetails = details
					
					var trackingEventFinished = false
					
					// a pending clock event for these details is finished here
					if (fragment.activity is HomeActivity) {
						val act = (fragment.activity as HomeActivity)
						val detailsId = fragment.getClockEventId(details)
						// All three conditions must hold. The flags and key are cleared together,
						// so a later response for the same event does not notify again.
						if (act.locationRequested && act.locationUpdating && detailsId == act.pendingKey) {
							act.locationUpdating = false
							act.locationRequested = false
							act.pendingKey = null
							fragment.notifyListenerOfClockEvent(details)
							trackingEventFinished = true
						}
					} else if (fragment.activity is TimeClockLandingPageActivity) {
						
						val act = (fragment.activity as TimeClockLandingPageActivity)
						val detailsId = fragment.getClockEventId(details)
						if (act.locationRequestPending && act.locationRequestActive && detailsId == act.pendingRequestReason) {
							act.locationRequestActive = false
							act.locationRequestPending = false
							act.pendingRequestReason = null
							fragment.notifyListenerOfClockEvent(details)
							trackingEventFinished = true
						}
					}
					// The argument is false only when a pending clock event was just finished
					// here.
					fragment.updateClockViews(!trackingEventFinished)
				},
				// onError
				{ throwable ->
					fragment.showErrorState(throwable)
				})
			detailsSingle.subscribe(disposable)
			disposables.add(disposable)
		}
		
		asyncRequestDetails()
	}
}
