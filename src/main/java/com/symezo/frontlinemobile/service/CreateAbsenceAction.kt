package com.symezo.frontlinemobile.service

import com.symezo.frontlinemobile.feature.admin.viewmodel.ErrorDispatcher
import com.symezo.frontlinemobile.feature.admin.viewmodel.ResultDispatcher
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Loads the absence creation data from [AbsenceService]'s API
 * for the given ids and reports the result to the emitter.
 */
class CreateAbsenceAction(
    val owner: AbsenceService,
    val tokenResponse: TokenResponseVO,
    val workerId: Int,
    val institutionId: Int
) : SingleOnSubscribe<Any?> {
    override fun subscribe(emitter: SingleEmitter<Any?>) {
        val service = owner
        // The ids fill the worker-id and institution slots in the same order
        // AbsenceDataAction uses. That call passes false where this one passes true.
        service.absenceAPI.getCreateAbsenceInitializationData(
            service.userProductsService.getSelectedOrganizationId(),
            workerId,
            true,
            institutionId
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ ResultDispatcher(emitter, 3)(it) }, { ErrorDispatcher(emitter, 1)(it) })
    }
}
