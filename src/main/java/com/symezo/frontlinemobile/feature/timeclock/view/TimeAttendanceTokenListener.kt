/*
 * When a token arrives, fetches time-attendance details on the io scheduler and handles the result
 * on the main scheduler. The observer is added to the activity's composite disposable. On success,
 * the details are stored on the widget. If the activity has a pending, active location request
 * whose reason matches the current clock event id, that request is cleared and a clock event is
 * requested before the view updates. On failure, the widget shows the error.
 */
package com.symezo.frontlinemobile.feature.timeclock.view

import io.reactivex.functions.Consumer
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.schedulers.Schedulers
import app.scheduler.MainScheduler
import auth.TokenCallback

import com.symezo.frontlinemobile.feature.timeclock.model.TimeAttendanceDetails
import com.symezo.frontlinemobile.token.model.TokenResponseVO

class TimeAttendanceTokenListener(
    private val widget: TimeClockWidgetView
) : TokenCallback {
    override fun onTokenReceived(
        tokenResponseVO: TokenResponseVO
    ) {
        val mainActivity = widget.activity
        val compositeDisposable = mainActivity.disposable
        val observer = ConsumerSingleObserver<TimeAttendanceDetails?>(Consumer {
            widget.timeAttendanceDetails = it
            val activity = widget.activity
            // A pending clock event takes precedence over the most recent open one.
            val clockEvent = widget.pendingClockEvent ?: it?.mostRecentOpenClockEvent
            // With no clock event, the id falls back to a fixed placeholder, so a pending reason
            // holding that same placeholder still matches.
            val clockEventId = if (clockEvent != null) clockEvent.id else "empty_clock_event_id"
            var handled = false
            if (activity.locationRequestPending &&
                activity.locationRequestActive &&
                clockEventId == activity.pendingRequestReason
            ) {
                // Reset location request properties.
                activity.locationRequestActive = false
                activity.locationRequestPending = false
                activity.pendingRequestReason = null
                widget.requestClockEvent(
                    it
                )
                handled = true
            }
            // Gets false when a clock event was just requested, and true otherwise.
            widget.updateView(
                !handled
            )
        }, Consumer {
            widget.showError(
                it
            )
        })
        widget.timeAttendanceService.fetchTimeAttendance(
            tokenResponseVO
        ).subscribeOn(
            Schedulers.io()
        ).observeOn(
            MainScheduler.mainScheduler()
        ).subscribe(
            observer
        )
        // Adding the observer lets the activity's disposable dispose this subscription.
        compositeDisposable.add(
            observer
        )
    }
}
