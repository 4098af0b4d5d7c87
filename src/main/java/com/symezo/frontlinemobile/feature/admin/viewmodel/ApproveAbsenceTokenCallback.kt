/*
 * Approves one absence request once a token is available: the call runs on the IO scheduler, its
 * result is delivered on the main thread, and success or failure becomes a new
 * AbsenceDetailsUIState on the view model.
 */
package com.symezo.frontlinemobile.feature.admin.viewmodel

import android.content.Context
import auth.TokenCallback
import com.symezo.frontlinemobile.feature.admin.model.AbsenceDetailsUIState
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class ApproveAbsenceTokenCallback(
        val disposables: CompositeDisposable,
        private val viewModel: AbsenceDetailsViewModel,
        val absenceId: String,
        val context: Context
) : TokenCallback {
    override fun onTokenReceived(tokenResponseVO: TokenResponseVO) {
        val absenceService = viewModel.absenceService
        val disposable =
                absenceService.api
                        .approveAbsenceRequest(absenceId)
                        .map { response -> response }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                {
                                    // Success replaces the whole state, so any earlier error
                                    // fields are dropped.
                                    viewModel.setAbsenceDetailsState(
                                            AbsenceDetailsUIState(approveDenySuccess = true),
                                            context
                                    )
                                },
                                ApproveErrorHandler(viewModel)
                        )
        // Adding the subscription to the shared CompositeDisposable lets the owner cancel an
        // approval still in flight by disposing or clearing it.
        disposables.add(disposable)
    }

}
