/*
 * After auth tokens arrive, refreshes absence requests for one timeframe on absenceService. It
 * sends the result to the approved-absences widget's updateViewsWithApprovedAbsenceData, or calls
 * showNoDataDelayed on error.
 */
package com.symezo.frontlinemobile.feature.absences.fragment

import auth.TokenCallback
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.schedulers.Schedulers

internal class ApprovedAbsencesTokenListener(
    private val fragment: ApprovedAbsencesWidgetFragment,
    private val timeframeId: Long
) : TokenCallback {

    override fun onTokenReceived(tokenResponseVO: TokenResponseVO) {
        fragment.run {
            // load on the io scheduler, deliver on the main thread
            val absenceDataRequest =
                absenceService.refreshAbsenceRequests(timeframeId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            // The result is passed straight to the update method, and any error is turned into the
            // delayed no-data state.
            val observer = ConsumerSingleObserver(fragment::updateViewsWithApprovedAbsenceData) {
                fragment.showNoDataDelayed()
            }
            absenceDataRequest.subscribe(observer)
            // Adding the observer to the fragment's disposable lets the fragment dispose of the
            // pending request.
            disposable.add(observer)
        }
    }
}
