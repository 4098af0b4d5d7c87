/*
 * Sends a deny request for one absence once an auth token is ready, and reports the outcome on the
 * view model's details state flow.
 */
package com.symezo.frontlinemobile.feature.admin.viewmodel

import android.content.Context
import auth.TokenCallback
import com.symezo.frontlinemobile.feature.admin.model.AbsenceDetailsUIState
import com.symezo.frontlinemobile.service.FunctionBridge
import com.symezo.frontlinemobile.service.ResponseMapper
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class DenyAbsenceTokenCallback(
    private val disposable: CompositeDisposable,
    private val viewModel: AbsenceDetailsViewModel,
    private val absenceId: String,
    private val context: Context
) : TokenCallback {
    /**
     * Success marks the details state as approved-or-denied, as approving does. Any failure is stored as
     * deleteError, which replaces the whole details state.
     */
    override fun onTokenReceived(vo: TokenResponseVO) {
        val absenceService = viewModel.absenceService
        // The response is mapped through FunctionBridge before the success consumer runs, and that
        // consumer ignores the mapped value. Success goes through setAbsenceDetailsState, while a
        // failure writes the flow directly. Either way the whole details state is replaced, with
        // otherError holding the failure.
        disposable.add(absenceService.api.denyAbsenceRequest(absenceId)
            .map(FunctionBridge(ResponseMapper.RESPONSE_BODY_COPY, 0))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ viewModel.setAbsenceDetailsState(AbsenceDetailsUIState(approveDenySuccess = true), context) },
                { throwable -> viewModel.absenceDetailsState.value = AbsenceDetailsUIState(otherError = throwable) }))
    }
}
