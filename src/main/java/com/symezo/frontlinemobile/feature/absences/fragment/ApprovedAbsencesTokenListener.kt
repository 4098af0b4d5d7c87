package com.symezo.frontlinemobile.feature.absences.fragment

import auth.TokenCallback
import com.symezo.frontlinemobile.token.model.TokenResponseVO

internal class ApprovedAbsencesTokenListener(
    private val fragment: ApprovedAbsencesWidgetFragment,
    private val timeframeId: Long
) : TokenCallback {

    override fun onTokenReceived(tokenResponseVO: TokenResponseVO) {
        fragment.run {
            // load on the io scheduler, deliver on the main thread
            val absenceDataRequest =
                absenceService.getAbsenceData(timeframeId, tokenResponseVO)
                    .g(Yb.a_2.b)
                    .d(Lb.a_2.a())
            // A failed load shows the no-data state through showNoDataDelayed instead of an error
            // view.
            val observer = Rb.d_2(fragment::updateViewsWithApprovedAbsenceData) {
                fragment.showNoDataDelayed()
            }
            absenceDataRequest.a(observer)
            compositeDisposable.c(observer)
        }
    }
}
