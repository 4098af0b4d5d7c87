package com.symezo.frontlinemobile.feature.admin.viewmodel

import auth.TokenCallback
import com.symezo.frontlinemobile.feature.admin.model.AbsenceDetailsUIState
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Sends the delete request once a token is available and adds it to the caller's disposable, so
 * clearing that container cancels the pending call. absenceRequestId is handed on to the success consumer.
 */
class DeleteAbsenceTokenCallback(
    private val disposable: CompositeDisposable,
    private val viewModel: AbsenceDetailsViewModel,
    private val absenceId: String,
    private val absenceRequestId: Int
) : TokenCallback {
    /**
     * The request runs on io and the result is handled on the main thread. A failure replaces the
     * whole details state with one holding only deleteError.
     */
    override fun onTokenReceived(vo: TokenResponseVO) {
        val absenceService = viewModel.absenceService
        disposable.add(absenceService.api.deleteAbsenceRequest(absenceId.toInt())
                .map { response -> response.body() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(AbsenceDeletedHandler(viewModel, absenceRequestId, 0), { throwable -> viewModel.absenceDetailsState.value = AbsenceDetailsUIState(otherError = throwable) }))
    }
}
