/*
 * Once a token arrives, submits the edit screen's timesheet and event through the timesheet
 * service on the IO scheduler. The outcome is handed over on the main thread: to
 * CallbackDispatcher with kind 20 on success, or to EditTimeEntryFailure through LambdaAdapter on
 * error.
 */
package com.symezo.frontlinemobile.feature.timesheets.activity

import io.reactivex.internal.observers.ConsumerSingleObserver

import io.reactivex.android.schedulers.AndroidSchedulers

import io.reactivex.schedulers.Schedulers

import auth.TokenCallback
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import app.dispatch3.CallbackDispatcher

class EditTimeEntryCallback(
    private val activity: EditTimeEntryActivity
) : TokenCallback {

    override fun onTokenReceived(tokenResponse: TokenResponseVO) {
        val disposable = activity.disposable
        val service = activity.timeSheetService
        val single = service.submitTimeClockEvent(
            tokenResponse,
            activity.timesheet,
            activity.event
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        val observer = ConsumerSingleObserver<Any?>(
            CallbackDispatcher(activity, 20),
            LambdaAdapter(
                EditTimeEntryFailure(activity),
                0
            )
        )
        single.subscribe(observer)
        // Keeping the observer in the activity's disposable lets the screen dispose the pending
        // request.
        disposable.add(observer)
    }
}
