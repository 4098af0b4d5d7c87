/*
 * Loads one absence request by id once an auth token is ready, and publishes the result to the
 * view model's details state flow on the main thread. The call runs on the io scheduler and is
 * added to the caller's CompositeDisposable, so clearing that container stops it.
 */
package com.symezo.frontlinemobile.feature.admin.viewmodel

import auth.TokenCallback
import com.symezo.frontlinemobile.feature.admin.model.AbsenceDetailsUIState
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class AbsenceDetailsByIdTokenCallback(
    private val disposable: CompositeDisposable,
    private val viewModel: AbsenceDetailsViewModel,
    private val absenceId: Int,
    private val editable: Boolean
) : TokenCallback {
    override fun onTokenReceived(vo: TokenResponseVO) {
        val absenceService = viewModel.absenceService
        disposable.add(absenceService.api.getAbsenceRequestById(absenceId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ bff ->
                viewModel.absenceDetailsState.value = AbsenceDetailsUIState(absenceRequest = bff, skipOtherDetailsApi = editable)
            }, { throwable -> viewModel.absenceDetailsState.value = AbsenceDetailsUIState(absenceDetailsError = throwable) })
        )
    }
}
