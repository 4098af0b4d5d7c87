package com.symezo.frontlinemobile.feature.timeclock.activity

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.home.activity.ValuePredicateAdapter
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import app.dialog.DismissClickListener
import app.dispatch3.CallbackDispatcher
import app.scheduler.MainScheduler
import observers.CallbackObserver
import schedulers.Schedulers
import auth.TokenCallback

/**
 * Submits the current timesheet event once a token arrives, and restores the delete button if the
 * submit fails.
 */
class TimeClockEventDetailsTokenCallback(
    private val activity: TimeClockEventDetailsActivity
) : TokenCallback {
    @Override
    override fun onTokenReceived(responseVO: TokenResponseVO) {
        val disposable = activity.disposable
        val single = activity.timeSheetService.submitTimeClockEvent(
            responseVO,
            activity.timesheet,
            activity.event
        )
            .subscribeOn(Schedulers.background)
            .observeOn(MainScheduler.getMainScheduler())
        val observer = CallbackObserver(
            CallbackDispatcher(activity, 19),
            ValuePredicateAdapter({ e: Throwable ->
                activity.progressView.setVisibility(
                    View.GONE
                )
                // On failure the progress view is hidden and the delete button comes back, so the
                // user can act on the event again.
                activity.getDeleteEventButton().setVisibility(View.VISIBLE)
                AlertDialog.Builder(activity)
                    .setMessage(e.message)
                    .setPositiveButton(R.string.ok, DismissClickListener(8))
                    .create().show()
            }, 21)
        )
        single.subscribe(observer)
        // Adding the observer to the activity's disposable ties the subscription to the activity's
        // disposable container.
        disposable.add(observer)
    }
}
