package com.symezo.frontlinemobile.feature.absences.fragment

import auth.TokenCallback

import com.symezo.frontlinemobile.feature.absences.model.EntitlementSummaryResponse
import com.symezo.frontlinemobile.token.model.TokenResponseVO

/**
 * Runs once a token is available and fetches the entitlement summary for absenceId. Success goes
 * to the fragment. Failure shows the error state and stops the refresh spinner.
 */
class AbsenceRefreshTokenCallback(private val fragment: AbsencesBalancesFragment, val absenceId: Long) : TokenCallback {
    override fun onTokenReceived(tokenResponse: TokenResponseVO) {
        val compositeDisposable = fragment.compositeDisposable
        val single = fragment.absenceService.getEntitlementSummary(absenceId, tokenResponse)
                .g(Yb.a_2.b)
                .d(Lb.a_2.a())
        val observer = Rb.d_2<EntitlementSummaryResponse>({ entitlementsSummary: EntitlementSummaryResponse? ->
                            fragment.onEntitlementsSummarySuccess(
                                    entitlementsSummary
                            )
                        },
                                { throwable: Throwable? ->
                                    fragment.showErrorState()

                                    // stop the pull-to-refresh indicator after a failure
                                    fragment.swipeRefreshLayout.isRefreshing = false
                                })
        single.a(observer)
        // The observer is registered in the fragment's composite so it is held with the fragment's
        // other subscriptions.
        compositeDisposable.c(observer)
    }
}
