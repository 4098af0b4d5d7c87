/*
 * Once auth tokens arrive, refreshes the entitlement summary for one absence on an IO thread and
 * delivers the result to the leave-balances widget on the main thread. The observer is tracked in
 * the widget's composite disposable so it can be disposed with the widget's other subscriptions.
 */
package com.symezo.frontlinemobile.feature.absences.fragment

import auth.TokenCallback

import com.symezo.frontlinemobile.feature.absences.model.EntitlementSummaryResponse
import com.symezo.frontlinemobile.feature.home.fragment.AbstractCardWidget
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.schedulers.Schedulers

class LeaveBalancesRefreshCallback(private val fragment: LeaveBalancesWidgetFragment, val absenceId: Long) : TokenCallback {
    override fun onTokenReceived(tokenResponse: TokenResponseVO) {
        val compositeDisposable = fragment.disposable
        val single = fragment.absenceService.refreshEntitlementSummary(absenceId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        // On success the summary is passed straight to the widget. On failure the throwable is
        // ignored and the widget is told to show its no-data state.
        val observer = ConsumerSingleObserver<Any>({ entitlementsSummary: Any? -> fragment.onEntitlementsSummarySuccess(entitlementsSummary) }) { throwable: Throwable? ->
                    fragment.showNoDataDelayed()
                }
        single.subscribe(observer)
        compositeDisposable.add(observer)
    }
}
