/*
 * After auth tokens arrive, refreshes absence requests for one timeframe through appService for
 * the overview summary fragment. On success it shows the absence list, and on error it shows the
 * error state and stops the refresh spinner.
 */
package com.symezo.frontlinemobile.feature.absences.fragment

import auth.TokenCallback
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.schedulers.Schedulers

internal class OverviewTokenListener(
    private val fragment: AbsencesOverviewSummaryFragment,
    private val timeframeId: Long
) : TokenCallback {

    override fun onTokenReceived(tokenResponseVO: TokenResponseVO) {
        fragment.run {
            // load on the io scheduler, deliver on the main thread
            val absenceDataRequest =
                appService.refreshAbsenceRequests(timeframeId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            // The observer is typed as Any, so the refreshed value is discarded. showAbsenceList
            // reads whatever the fragment already holds.
            val observer = ConsumerSingleObserver<Any>({ fragment.showAbsenceList() }) {
                fragment.run {
                    showErrorState()
                    // Only the error path here stops the pull-to-refresh spinner. On success, the
                    // spinner is left to showAbsenceList.
                    swipeRefreshLayout.isRefreshing = false
                }
            }
            absenceDataRequest.subscribe(observer)
            // Added to the fragment's disposable so that disposing it cancels a refresh still in
            // flight.
            disposable.add(observer)
        }
    }
}
