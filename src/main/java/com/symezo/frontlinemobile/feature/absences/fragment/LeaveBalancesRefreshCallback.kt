package com.symezo.frontlinemobile.feature.absences.fragment

import auth.TokenCallback

import com.symezo.frontlinemobile.feature.absences.model.EntitlementSummaryResponse
import com.symezo.frontlinemobile.feature.home.fragment.AbstractCardWidget
import com.symezo.frontlinemobile.token.model.TokenResponseVO

/**
 * Same summary fetch as AbsenceRefreshTokenCallback, but for the widget. Failure shows the delayed
 * no-data state instead of an error.
 */
class LeaveBalancesRefreshCallback(private val fragment: LeaveBalancesWidgetFragment, val absenceId: Long) : TokenCallback {
    override fun onTokenReceived(tokenResponse: TokenResponseVO) {
        val compositeDisposable = fragment.compositeDisposable
        val single = fragment.absenceService.getEntitlementSummary(absenceId, tokenResponse)
            .g(Yb.a_2.b)
            .d(Lb.a_2.a())
        val observer = Rb.d_2<EntitlementSummaryResponse>({ entitlementsSummary: EntitlementSummaryResponse? -> fragment.onEntitlementsSummarySuccess(entitlementsSummary) }) { throwable: Throwable? ->
                    (fragment as AbstractCardWidget).showNoDataDelayed()
                }
        single.a(observer)
        compositeDisposable.c(observer)
    }
}
