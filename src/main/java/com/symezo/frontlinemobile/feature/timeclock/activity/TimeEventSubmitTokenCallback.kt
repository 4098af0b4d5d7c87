/*
 * Sends a prepared ClockActionQuery once an access token arrives and reacts on TimeEventActivity.
 * The call runs on the io scheduler and is observed on the main scheduler, and both outcomes do
 * nothing once the activity is inactive. Success hides the button progress bar, logs a clock in or
 * clock out analytics event and finishes the screen. Failure shows the error in a dialog and
 * restyles the clock button.
 */
package com.symezo.frontlinemobile.feature.timeclock.activity

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.timeclock.model.TimeAttendanceDetails
import com.symezo.frontlinemobile.model.BFFErrorThrowable
import com.symezo.frontlinemobile.service.ClockActionQuery
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import app.location.AttendancePresenter
import app.scheduler.MainScheduler
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import auth.TokenCallback

class TimeEventSubmitTokenCallback(
    private val activity: TimeEventActivity,
    val request : ClockActionQuery
) : TokenCallback {
    @Override
    override fun onTokenReceived(tokenResponseVO: TokenResponseVO) {
        val disposable = activity.disposable
        val single = activity.timeAttendanceService
            .processClockAction(tokenResponseVO, request)
            .subscribeOn(Schedulers.io())
            .observeOn(MainScheduler.getMainScheduler())
        val onSuccess = Consumer { attendance: TimeAttendanceDetails? ->
            if (activity.isActive()) {
                // The progress bar is hidden only if it is currently visible. Any other state is
                // left as it is.
                if (activity.timeClockButtonProgressBar
                        .getVisibility() == View.VISIBLE
                ) {
                    activity.timeClockButtonProgressBar
                        .setVisibility(View.GONE)
                }
                // Only CLOCK_OUT logs the clock out event, and any other action type, including
                // CLOCK_IN, logs clock in. Both use the detail page as the page value.
                val logSuccessEvent: Int =
                    if ((request.actionType == AttendancePresenter.CLOCK_OUT)) R.string.event_clock_out else R.string.event_clock_in
                activity.analyticsService.logEventWithParam(
                    activity.resources,
                    logSuccessEvent,
                    R.string.key_page,
                    R.string.value_clock_from_detail
                )
                activity.finish()
            }
        }
        val onError = Consumer { e: Throwable ->
            if (activity.isActive()) {
                // A BFFErrorThrowable supplies its own text from the activity resources. Any other
                // error uses its message, or an empty string if it has none.
                val m: String =
                    if (e is BFFErrorThrowable) e.getBFFErrorString(activity.resources) else e.message ?: ""
                AlertDialog.Builder(activity)
                    .setMessage(m)
                    .setPositiveButton(R.string.okay, null)
                    .create().show()
                // Restyling after the dialog returns the clock button to a usable look so the
                // action can be tried again.
                activity.updateClockButtonStyle()
            }
        }
        val observer = ConsumerSingleObserver(onSuccess, onError)
        single.subscribe(observer)
        // The observer joins the activity's disposable container, so disposing that container ends
        // a submit still in flight.
        disposable.add(observer)
    }
}
