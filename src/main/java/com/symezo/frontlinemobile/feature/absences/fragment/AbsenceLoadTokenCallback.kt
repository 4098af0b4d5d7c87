/*
 * Drives one background reload of a worker's absence requests for AbsencesListFragment, once an
 * auth token is available. onTokenReceived calls the fragment's AbsenceService on an IO thread and
 * delivers the outcome on the main thread. A successful outcome goes to
 * AbsencesFragmentRefreshListener, which updates the list, and a failure goes to
 * AbsenceLoadErrorHandler. The subscription is stored in the fragment's CompositeDisposable, so
 * disposing that container cancels any load still running.
 */
package com.symezo.frontlinemobile.feature.absences.fragment

import com.symezo.frontlinemobile.service.AbsenceService
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import auth.TokenCallback
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.schedulers.Schedulers

class AbsenceLoadTokenCallback(val fragment: AbsencesListFragment, val workerId: Long) : TokenCallback {
    override fun onTokenReceived(tokenResponse: TokenResponseVO) {
        //Get compositeDisposable from fragment
        val compositeDisposable: CompositeDisposable = fragment.disposable
        val absenceService: AbsenceService = fragment.absenceService
        val reference = absenceService.refreshAbsenceRequests(workerId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        // Uses the refresh listener as the success consumer and the error handler as the Throwable
        // consumer; the emitted value itself is ignored.
        val disposable: ConsumerSingleObserver<Any?> =
            ConsumerSingleObserver<Any?>(
                AbsencesFragmentRefreshListener(fragment), Consumer<Throwable>(
                    AbsenceLoadErrorHandler(fragment)
                )
            )
        reference.subscribe(disposable)
        // Registering with the fragment's container ties the request's lifetime to the fragment,
        // so a late result is not delivered to a torn-down view.
        compositeDisposable.add(disposable)
    }

    class AbsenceLoadErrorHandler(val fragment: AbsencesListFragment) :
        (Throwable) -> Unit {
        /**
         * On failure, shows the error state and stops the swipe spinner, which nothing else would
         * clear.
         */
        override fun invoke(ex: Throwable) {
            fragment.showErrorState(true)
            fragment.refreshLayout.isRefreshing = false
        }
    }
}
