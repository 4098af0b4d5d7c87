/*
 * Loads the absence data tuple for one worker once a token is ready and publishes it to
 * absenceTupleState. The worker, the admin flag, DateUtils.QUARTER_HOUR_MILLIS and the token are
 * all passed to AbsenceService.loadAbsenceDataTuple. The work is subscribed on the computation
 * scheduler rather than io, and results are delivered on the main thread.
 */
package com.symezo.frontlinemobile.feature.admin.viewmodel

import auth.TokenCallback
import com.symezo.frontlinemobile.feature.admin.model.GetAbsenceTupleUIState
import com.symezo.frontlinemobile.model.Worker
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import app.util.DateUtils

class AbsenceTupleTokenCallback(
    private val disposable: CompositeDisposable,
    private val viewModel: AbsenceDetailsViewModel,
    private val worker: Worker
) : TokenCallback {
    /**
     * The load is added to the caller's CompositeDisposable, so clearing it cancels the load
     * before the state is written.
     */
    override fun onTokenReceived(vo: TokenResponseVO) {
        disposable.add(viewModel.absenceService.loadAbsenceDataTuple(worker, viewModel.sessionStorageService.isAdmin(), DateUtils.QUARTER_HOUR_MILLIS, vo)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { tuple -> viewModel.absenceTupleState.value = GetAbsenceTupleUIState(response = tuple) },
                { throwable -> viewModel.absenceTupleState.value = GetAbsenceTupleUIState(throwable = throwable) }))
    }
}
