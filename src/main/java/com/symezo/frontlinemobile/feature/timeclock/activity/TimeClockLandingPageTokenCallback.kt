/*
 * Loads time attendance details once an access token is supplied and shows them on the landing
 * page. The repository call runs on the io scheduler and is observed on the main scheduler. Both
 * outcomes do nothing if the activity is no longer active. Success clears
 * networkStateChangePending and renders the details. Failure sets networkStateChangePending and,
 * when an open events adapter exists, pushes the error into it.
 */
package com.symezo.frontlinemobile.feature.timeclock.activity

import com.symezo.frontlinemobile.feature.timeclock.model.TimeAttendanceDetails
import com.symezo.frontlinemobile.model.BFFErrorThrowable
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import app.scheduler.MainScheduler
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import auth.TokenCallback

class TimeClockLandingPageTokenCallback(
    private val activity: TimeClockLandingPageActivity
) : TokenCallback {
    @Override
    override fun onTokenReceived(tokenResponseVO: TokenResponseVO) {

        val disposable = activity.disposable

        val single = activity.timeClockRepository
            .fetchTimeAttendance(tokenResponseVO)
            .subscribeOn(Schedulers.io())
            .observeOn(MainScheduler.getMainScheduler())
        val onSuccess = Consumer { details: TimeAttendanceDetails ->
            if (activity.isActive()) {
                activity.networkStateChangePending = false
                activity.renderTimeAttendance(details)
            }
        }
        val onError = Consumer { e: Throwable ->
            if (activity.isActive()) {
                activity.networkStateChangePending = true
                // This cast assumes every failure from fetchTimeAttendance is a BFFErrorThrowable,
                // because the adapter's error field takes that type.
                val throwable = e as BFFErrorThrowable
                val openEventsAdapter = activity.openEventsAdapter
                if (openEventsAdapter != null) {
                    openEventsAdapter.error = throwable
                    // The adapter keeps the last loaded details alongside the error, and its
                    // events are cleared.
                    openEventsAdapter.attendanceDetails = activity.timeAttendanceDetails
                    openEventsAdapter.events = null
                    // A full data set change makes the adapter redraw with the new error, the kept
                    // details and no events.
                    openEventsAdapter.notifyDataSetChanged()
                }
            }
        }
        val observer = ConsumerSingleObserver(onSuccess, onError)
        single.subscribe(observer)
        // Tracking the observer in the activity's disposable container lets a pending fetch be
        // disposed with the activity's other subscriptions.
        disposable.add(observer)
    }
}
