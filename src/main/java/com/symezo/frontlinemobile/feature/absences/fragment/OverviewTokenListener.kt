package com.symezo.frontlinemobile.feature.absences.fragment

import auth.TokenCallback
import com.symezo.frontlinemobile.token.model.TokenResponseVO

internal class OverviewTokenListener(
    private val fragment: AbsencesOverviewSummaryFragment,
    private val timeframeId: Long
) : TokenCallback {

    override fun onTokenReceived(tokenResponseVO: TokenResponseVO) {
        fragment.run {
            // load on the io scheduler, deliver on the main thread
            val absenceDataRequest =
                absenceService.getAbsenceData(timeframeId, tokenResponseVO)
                    .g(Yb.a_2.b)
                    .d(Lb.a_2.a())
            // On failure, the error state is shown and the spinner is stopped, so a failed
            // pull-to-refresh does not keep spinning.
            val observer = Rb.d_2(fragment::oActionUpdatesAbsenceData) {
                fragment.run {
                    showErrorState()
                    swipeRefreshLayout.isRefreshing = false
                }
            }
            absenceDataRequest.a(observer)
            compositeDisposable.c(observer)
        }
    }
}
