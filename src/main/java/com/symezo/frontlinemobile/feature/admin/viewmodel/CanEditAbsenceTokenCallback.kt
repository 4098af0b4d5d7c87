/*
 * Fetches the same absence request as the details load, but only to decide whether it can be
 * edited. The result goes to canEditState and never touches absenceDetailsState.
 */
package com.symezo.frontlinemobile.feature.admin.viewmodel

import auth.TokenCallback
import com.symezo.frontlinemobile.feature.admin.model.CanEditAbsenceUIState
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class CanEditAbsenceTokenCallback(
    private val disposable: CompositeDisposable,
    private val viewModel: AbsenceDetailsViewModel,
    private val absenceId: Int
) : TokenCallback {
    /**
     * Both outcomes replace canEditState wholesale, with either response or throwable set. The
     * call is added to the caller's disposable, so clearing it drops the update.
     */
    override fun onTokenReceived(vo: TokenResponseVO) {
        val absenceService = viewModel.absenceService
        disposable.add(absenceService.api.getAbsenceRequestById(absenceId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ bff ->
                viewModel.canEditState.value = CanEditAbsenceUIState(response = bff)
            }, { throwable -> viewModel.canEditState.value = CanEditAbsenceUIState(throwable = throwable) })
        )
    }
}
