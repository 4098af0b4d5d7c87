package com.symezo.frontlinemobile.feature.admin.viewmodel

import app.util.DateUtils
import com.symezo.frontlinemobile.feature.absences.model.CreateAbsenceData
import com.symezo.frontlinemobile.model.Worker
import com.symezo.frontlinemobile.service.AbsenceCreatedCallback
import com.symezo.frontlinemobile.service.AbsenceRequestService
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Absence details for a non-admin: loads the logged-in worker's create-absence data and emits
 * whether the worker may assign substitutes (the break-time flags go to the view model, see
 * [WorkerBreakTimeFlagsHandler]). Results and errors go to the emitter.
 */
class WorkerCreateAbsenceDataEmitter(
    private val viewModel: AbsenceDetailsViewModel,
    private val tokenResponseVO: TokenResponseVO
) : SingleOnSubscribe<Boolean> {

    override fun subscribe(emitter: SingleEmitter<Boolean>) {
        val absenceService = viewModel.absenceService
        val cacheDuration = DateUtils.QUARTER_HOUR_MILLIS
        val time = absenceService.dateService.currentDateTime().toDate().time
        val cachedData = absenceService.createAbsenceData
        // Reuse recently loaded data, otherwise share one pending request
        val createAbsenceDataSingle: Single<CreateAbsenceData> =
            if (cachedData != null && time - absenceService.createAbsenceDataTimestamp < cacheDuration) {
                Single.just(cachedData)
            } else {
                // The lock ensures concurrent callers share one pending Single instead of each
                // starting a request.
                synchronized(AbsenceRequestService.createAbsenceLock) {
                    if (AbsenceRequestService.createAbsenceDataSingle == null) {
                        AbsenceRequestService.createAbsenceDataSingle =
                            Single.create<CreateAbsenceData> { fetchEmitter -> fetchMyCreateAbsenceData(absenceService, fetchEmitter) }
                    }
                    AbsenceRequestService.createAbsenceDataSingle!!
                }
            }
        val onSuccess = WorkerBreakTimeFlagsHandler(viewModel, emitter)
        createAbsenceDataSingle.subscribe({ onSuccess(it) }, { emitter.onError(it) })
    }

    /**
     * The logged-in worker's data for its default institution (-1 without a worker or
     * institution); AbsenceCreatedCallback stores it on the service before emitting.
     */
    private fun fetchMyCreateAbsenceData(absenceService: AbsenceRequestService, emitter: SingleEmitter<CreateAbsenceData>) {
        val workerDetails: Worker? = absenceService.sessionStorageService.loginProfile?.workerDetails
        val institutionId = workerDetails?.let { absenceService.sessionStorageService.getDefaultInstitution(it)?.id } ?: -1
        absenceService.absenceAPI.getCreateAbsenceInitializationData(
            absenceService.userProductsService.getSelectedOrganizationId(),
            (workerDetails ?: Worker()).id,
            false,
            institutionId
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ AbsenceCreatedCallback(absenceService, emitter)(it) }, {
                // A failed request is not handed to later subscribers.
                AbsenceRequestService.createAbsenceDataSingle = null
                emitter.onError(it)
            })
    }
}
