/*
 * Once auth tokens arrive, asks the fragment's app service to refresh the entitlement summary for
 * one absence, doing the work on an IO thread and handling the outcome on the main thread. Success
 * shows the absence list and failure shows the error state. Both paths stop the pull-to-refresh
 * indicator. The observer joins the fragment's composite disposable, so it is disposed along with
 * the fragment's other subscriptions.
 */
package com.symezo.frontlinemobile.feature.absences.fragment

import auth.TokenCallback

import com.symezo.frontlinemobile.feature.absences.model.EntitlementSummaryResponse
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.schedulers.Schedulers

class AbsenceRefreshTokenCallback(private val fragment: AbsencesBalancesFragment, val absenceId: Long) : TokenCallback {
    override fun onTokenReceived(tokenResponse: TokenResponseVO) {
        val compositeDisposable = fragment.disposable
        val single = fragment.appService.refreshEntitlementSummary(absenceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        // The success handler ignores the emitted summary; only the fact that the refresh finished
        // matters here.
        val observer = ConsumerSingleObserver<Any>({
                            fragment.showAbsenceList()
                            fragment.swipeRefreshLayout.isRefreshing = false
                        },
                                { throwable: Throwable? ->
                                    fragment.showErrorState()

                                    // stop the pull-to-refresh indicator after a failure
                                    fragment.swipeRefreshLayout.isRefreshing = false
                                })
        single.subscribe(observer)
        // Adding the observer after subscribing still lets the composite dispose it and cancel a
        // refresh that is still pending.
        compositeDisposable.add(observer)
    }
}
