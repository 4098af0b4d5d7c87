package com.symezo.frontlinemobile.service

import com.symezo.frontlinemobile.feature.admin.viewmodel.ErrorDispatcher
import com.symezo.frontlinemobile.feature.admin.viewmodel.ResultDispatcher
import com.symezo.frontlinemobile.feature.timesheets.activity.Function1Adapter
import com.symezo.frontlinemobile.token.model.TokenResponseVO

/**
 * Loads the absence creation data from [AbsenceRequestService]'s API
 * for the given ids and reports the result to the emitter.
 */
class CreateAbsenceAction(
    val owner: AbsenceRequestService,
    val tokenResponse: TokenResponseVO,
    val firstId: Int,
    val secondId: Int
) : Kb.r_2<Any> {
    override fun d(emitter: io.reactivex.internal.operators.single.b_2.a_2<Any?>) {
        val service = owner
        val tokenResponse = tokenResponse
        // Read on each subscription, so every subscribe sends the current access token.
        val accessToken = service.credentialService.accessToken
        // firstId fills the worker-id slot and secondId the institution slot, in the same order
        // AbsenceDataAction uses. That call passes false where this one passes true.
        service.absenceAPI.getCreateAbsenceInitializationData(
            service.networkHeaderManager.authHeader(tokenResponse),
            accessToken,
            firstId,
            true,
            secondId
        ).g(Yb.a_2.b).d(Yb.a_2.a)
            .e(Function1Adapter(28, ResultDispatcher(emitter, 3)), Function1Adapter(29, ErrorDispatcher(emitter, 1)))
    }
}
