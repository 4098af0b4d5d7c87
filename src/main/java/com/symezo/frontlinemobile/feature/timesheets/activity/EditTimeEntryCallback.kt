package com.symezo.frontlinemobile.feature.timesheets.activity

import auth.TokenCallback
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import app.dispatch3.CallbackDispatcher

class EditTimeEntryCallback(
    private val activity: EditTimeEntryActivity
) : TokenCallback {

    override fun onTokenReceived(tokenResponse: TokenResponseVO) {
        val disposable = activity.disposable
        val service = activity.timeSheetService
        // The activity's current event is submitted for its timesheet using the token just
        // received.
        val single = service.submitTimeClockEvent(
            tokenResponse,
            activity.timesheet,
            activity.event
        ).g(Yb.a_2.b).d(Lb.a_2.a())
        // The failure adapter uses kind 0, whose accept only calls EditTimeEntryFailure.
        val observer = Rb.d_2<Any?>(
            CallbackDispatcher(activity, 20),
            LambdaAdapter(
                EditTimeEntryFailure(activity),
                0
            )
        )
        single.a(observer)
        disposable.c(observer)
    }
}
