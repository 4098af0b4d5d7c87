/*
 * Gathers what the details screen needs into one AbsenceDetailsDto: the worker, whether the
 * current user may approve or deny, and whether substitutes may be assigned. Three Singles run on
 * the io scheduler and are joined with Single.zip. The state is set only when all three succeed,
 * and the first error from any of them becomes absenceDetailsError.
 */
package com.symezo.frontlinemobile.feature.admin.viewmodel

import auth.TokenCallback
import com.symezo.frontlinemobile.feature.admin.model.AbsenceDetailsDto
import com.symezo.frontlinemobile.feature.admin.model.AbsenceDetailsUIState
import com.symezo.frontlinemobile.model.Worker
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class AbsenceDetailsLoadCallback(
    private val disposable: CompositeDisposable,
    private val viewModel: AbsenceDetailsViewModel,
    private val absenceId: Int,
    private val requestId: Int,
    private val configValue: Int?
) : TokenCallback {
    override fun onTokenReceived(vo: TokenResponseVO) {
        val absenceService = viewModel.absenceService
        val isAdmin = viewModel.sessionStorageService.isAdmin()
        // Admins fetch the worker by requestId. Other users get the worker from their own login
        // profile, or an empty Worker when no profile or details are stored.
        val selectedWorker: Single<Worker> = if (isAdmin) {
            absenceService.api.getWorker(requestId)
        } else {
            val workerDetails = viewModel.sessionStorageService.loginProfile?.workerDetails ?: Worker()
            Single.just(workerDetails)
        }

        val workerSingle = selectedWorker.subscribeOn(Schedulers.io())

        // An id of "12-345" splits into two parts, and "345" is checked against the approvers. Any
        // other part count, or no selected user, gives false without a network call.
        val principalWorkerId = viewModel.userProductsService.selectedAppUser?.id?.split("-")
        val canApproveAndDenySingle = (if (principalWorkerId != null && principalWorkerId.size == 2) {
            absenceService.api.getApprovers(absenceId)
                .map(PrincipalApproverCheck(principalWorkerId[1])::invoke)
        } else {
            Single.just(false)
        }).subscribeOn(Schedulers.io())

        // Admins with a configValue run AbsenceFetchEmitter, and admins without one always get
        // true. Other users run WorkerCreateAbsenceDataEmitter.
        val canAssignSubstitutesSingle = if (viewModel.sessionStorageService.isAdmin()) {
            if (configValue != null) {
                Single.create(AbsenceFetchEmitter(viewModel, vo, requestId, configValue))
            } else {
                Single.just(true)
            }
        } else {
            Single.create(WorkerCreateAbsenceDataEmitter(viewModel, vo))
        }

        disposable.add(Single.zip(
            workerSingle,
            canApproveAndDenySingle,
            canAssignSubstitutesSingle.subscribeOn(Schedulers.io()),
            PermissionsTripleCombiner.INSTANCE::invoke
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ triple ->
            viewModel.absenceDetailsState.value = AbsenceDetailsUIState(
                absenceDetailsDto = AbsenceDetailsDto(
                    triple.first,
                    triple.second,
                    triple.third,
                    viewModel.canApproveAndDeny,
                    viewModel.canAssignSubstitutes
                )
            )
        }, { throwable -> 
            viewModel.absenceDetailsState.value = AbsenceDetailsUIState(absenceDetailsError = throwable) 
        }))
    }
}
