/*
 * Starts one of two absence API requests when subscribed, chosen by kind, and reports back through
 * the given emitter. For kind 0 it reads the access token and the login profile's worker from
 * owner's services, looks up that worker's default institution and requests the absence creation
 * data; AbsenceCreatedCallback gets the result and ResultDispatcher gets failures, both with this
 * emitter. Any other kind adds the emitter to the shared
 * AbsenceRequestService.pendingAbsenceObservers list. It issues getAbsenceRequests only when
 * AbsenceRequestService.pendingAbsenceDataRequest holds nothing, so a call made while a request is
 * stored starts no second one.
 */
package com.symezo.frontlinemobile.service

import com.symezo.frontlinemobile.feature.admin.viewmodel.ResultDispatcher
import com.symezo.frontlinemobile.feature.timesheets.activity.Function1Adapter
import com.symezo.frontlinemobile.feature.timesheets.activity.LambdaAdapter
import com.symezo.frontlinemobile.model.Worker
import com.symezo.frontlinemobile.token.model.TokenResponseVO

/**
 * Requests for [AbsenceRequestService]: [kind] 0 loads the absence creation
 * data, any other value loads the user's absence requests.
 */
class AbsenceDataAction(val owner: AbsenceRequestService, val tokenResponse: TokenResponseVO, val kind: Int) : Kb.r_2<Any> {
    override fun d(emitter: io.reactivex.internal.operators.single.b_2.a_2<Any?>) {
        when (kind) {
            0 -> {
                val tokenResponse: TokenResponseVO = tokenResponse
                val service = owner
                val accessToken = service.credentialService.accessToken
                val loginProfile = service.sessionStorageService.loginProfile
                var workerDetails: Worker? = loginProfile?.workerDetails
                // Without a worker on the login profile, the request gets -1 as the institution id
                // and the id of a freshly built Worker. The same -1 is sent when the worker has no
                // default institution.
                var institutionId = -1
                if (workerDetails != null) {
                    val institution = service.sessionStorageService.getDefaultInstitution(workerDetails)
                    institutionId = institution?.id ?: -1
                } else {
                    workerDetails = Worker()
                }
                val single = service.absenceAPI.getCreateAbsenceInitializationData(
                    service.networkHeaderManager.authHeader(tokenResponse),
                    accessToken,
                    workerDetails.id,
                    false,
                    institutionId
                ).g(Yb.a_2.b).d(Yb.a_2.a)
                // The callback is given both the service and the emitter, so the success path can
                // use service state while completing this subscriber.
                val onCreated = AbsenceCreatedCallback(service, emitter)
                single.e(
                    LambdaAdapter(onCreated, 29),
                    FunctionAdapter2(ResultDispatcher(emitter, 4), 0)
                )
            }
            else -> {
                val service = owner
                // Registration comes before the null check on purpose: when a request is already
                // stored, this emitter is still added to the list, and no new request is started
                // for it.
                AbsenceRequestService.pendingAbsenceObservers.add(emitter)

                val accessToken = service.credentialService.accessToken
                // This is null when there is no login profile or worker, and the null is sent to
                // the API as it is.
                val workerId =
                    service.sessionStorageService.loginProfile
                        ?.workerDetails?.id?.toString()
                service.dateService
                val endDate = E1.a_2.d(D1.b_2.b(), "yyyy-MM-dd")


                if (AbsenceRequestService.pendingAbsenceDataRequest == null) {
                    AbsenceRequestService.pendingAbsenceDataRequest =
                        service.absenceAPI
                            .getAbsenceRequests(
                                service.networkHeaderManager.authHeader(tokenResponse),
                                accessToken,
                                workerId,
                                endDate
                            )
                    // The results go to AbsenceRequestService callbacks, which signal this emitter
                    // through pendingAbsenceObservers.
                    AbsenceRequestService.pendingAbsenceDataRequest
                        ?.g(Yb.a_2.b)
                        ?.d(Yb.a_2.a)
                        ?.e(
                            LambdaAdapter(
                                service.AbsenceDataFetchSuccess(),
                                24
                            ),
                            Function1Adapter(
                                24,
                                AbsenceRequestService.AbsenceDataFetchFailure
                            )
                        )
                }
            }
        }
    }
}
