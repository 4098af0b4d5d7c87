package com.symezo.frontlinemobile.feature.absences.fragment

import auth.TokenCallback

import com.symezo.frontlinemobile.feature.absences.model.EntitlementSummaryResponse
import com.symezo.frontlinemobile.feature.home.fragment.AbstractCardWidget
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.schedulers.Schedulers

/**
 * Same summary fetch as AbsenceRefreshTokenCallback, but for the widget. Failure shows the delayed
 * no-data state instead of an error.
 */
class LeaveBalancesRefreshCallback(private val fragment: LeaveBalancesWidgetFragment, val absenceId: Long) : TokenCallback {
    override fun onTokenReceived(tokenResponse: TokenResponseVO) {
        val compositeDisposable = fragment.compositeDisposable
        val single = fragment.absenceService.getEntitlementSummary(absenceId, tokenResponse)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        val observer = ConsumerSingleObserver<EntitlementSummaryResponse>({ entitlementsSummary: EntitlementSummaryResponse? -> fragment.onEntitlementsSummarySuccess(entitlementsSummary) }) { throwable: Throwable? ->
                    (fragment as AbstractCardWidget).showNoDataDelayed()
                }
        single.subscribe(observer)
        compositeDisposable.add(observer)
    }
}
