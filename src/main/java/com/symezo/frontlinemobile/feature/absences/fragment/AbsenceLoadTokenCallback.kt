package com.symezo.frontlinemobile.feature.absences.fragment

import com.symezo.frontlinemobile.service.AbsenceService
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import auth.TokenCallback

/**
 * Loads absences for workerId once a token arrives. Results go to the fragment's list and errors
 * to its error state.
 */
class AbsenceLoadTokenCallback(val fragment: AbsencesListFragment, val workerId: Long) : TokenCallback {
    override fun onTokenReceived(tokenResponse: TokenResponseVO) {
        //Get compositeDisposable from fragment
        val compositeDisposable: Mb.a_2 = fragment.compositeDisposable
        val absenceService: AbsenceService = fragment.absenceService
        val reference = absenceService.getAbsenceData(workerId, tokenResponse)
            .g(Yb.a_2.b)
            .d(Lb.a_2.a())
        val disposable: Rb.d_2<Any?> =
            Rb.d_2<Any?>(
                AbsencesFragmentRefreshListener(fragment), Ob.c_2<Throwable>(
                    AbsenceLoadErrorHandler(fragment)
                )
            )
        reference.a(disposable)
        // Kept in the fragment's compositeDisposable, so this subscription shares that container's
        // lifetime.
        compositeDisposable.c(disposable)
    }

    class AbsenceLoadErrorHandler(val fragment: AbsencesListFragment) :
        (Throwable) -> Unit {
        override fun invoke(ex: Throwable) {
            // Also clears the swipe indicator, which would otherwise keep spinning after a failed
            // load.
            fragment.showErrorState(true)
            fragment.refreshLayout.isRefreshing = false
        }
    }
}
