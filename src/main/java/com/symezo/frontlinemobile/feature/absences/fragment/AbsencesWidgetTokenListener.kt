package com.symezo.frontlinemobile.feature.absences.fragment

import auth.TokenCallback
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import app.util.DateUtils

internal class AbsencesWidgetTokenListener(private val fragment: AbsencesWidgetFragment) :
    TokenCallback {

    /**
     * Always requests the QUARTER_HOUR_MILLIS timeframe instead of a caller-supplied id.
     */
    override fun onTokenReceived(tokenResponseVO: TokenResponseVO) {
        fragment.run {
            // load on the io scheduler, deliver on the main thread
            val absenceDataRequest =
                absenceService.getAbsenceData(DateUtils.QUARTER_HOUR_MILLIS, tokenResponseVO)
                    .g(Yb.a_2.b)
                    .d(Lb.a_2.a())
            // A failed load shows the no-data state through showNoDataDelayed.
            val observer = Rb.d_2(fragment::oActionUpdatesAbsenceData) {
                fragment.showNoDataDelayed()
            }
            absenceDataRequest.a(observer)
            compositeDisposable.c(observer)
        }
    }
}
