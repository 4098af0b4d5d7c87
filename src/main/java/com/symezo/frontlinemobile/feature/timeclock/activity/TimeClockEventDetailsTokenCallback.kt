/*
 * Submits a time clock event for TimeClockEventDetailsActivity once an access token arrives. The
 * service call runs on the io scheduler and is observed on the main scheduler. Success hides the
 * progress view and finishes the screen with RESULT_OK. Failure hides the progress view, shows the
 * delete button again and reports the error message in a dialog.
 */
package com.symezo.frontlinemobile.feature.timeclock.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import app.dialog.DismissClickListener
import app.scheduler.MainScheduler
import io.reactivex.functions.Consumer
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.schedulers.Schedulers
import auth.TokenCallback

class TimeClockEventDetailsTokenCallback(
    private val activity: TimeClockEventDetailsActivity
) : TokenCallback {
    @Override
    override fun onTokenReceived(responseVO: TokenResponseVO) {
        // The observer goes into the activity's disposable container, so disposing that container
        // also disposes a submit still in flight.
        val disposable = activity.disposable
        val single = activity.timeSheetService.submitTimeClockEvent(
            responseVO,
            activity.timesheet,
            activity.event
        )
            .subscribeOn(Schedulers.io())
            .observeOn(MainScheduler.getMainScheduler())
        // On success the screen closes with RESULT_OK, as it does after a confirmed edit.
        val observer = ConsumerSingleObserver<Any?>(
            Consumer<Any?> {
                activity.progressView.visibility = View.GONE
                activity.setResult(Activity.RESULT_OK, Intent())
                activity.finish()
            },
            Consumer { e: Throwable ->
                activity.progressView.setVisibility(
                    View.GONE
                )
                // Showing the delete button again puts the screen back in a state where an action
                // can be retried after the dialog.
                activity.deleteEventButton.setVisibility(View.VISIBLE)
                AlertDialog.Builder(activity)
                    .setMessage(e.message)
                    .setPositiveButton(R.string.ok, DismissClickListener(8))
                    .create().show()
            }
        )
        // Subscribe runs before the observer is added to the container, so the request has already
        // started when it is tracked.
        single.subscribe(observer)
        disposable.add(observer)
    }
}
