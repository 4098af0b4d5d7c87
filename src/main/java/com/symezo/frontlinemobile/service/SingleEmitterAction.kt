package com.symezo.frontlinemobile.service

import com.symezo.frontlinemobile.feature.admin.viewmodel.ResultDispatcher
import com.symezo.frontlinemobile.feature.timesheets.activity.Function1Adapter
import com.symezo.frontlinemobile.feature.timesheets.activity.LambdaAdapter
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import java.io.Serializable

/**
 * Runs one of several service requests, selected by [kind], and reports the result to the emitter.
 */
class SingleEmitterAction(
    val owner: Any?,
    val payload: Any?,
    val firstArg: Any?,
    val secondArg: Serializable?,
    val kind: Int
) : Kb.r_2<Any> {
    override fun d(emitter: io.reactivex.internal.operators.single.b_2.a_2<Any?>) {
        // Each branch casts owner, payload and both args to the types that branch expects, so a
        // kind that does not match them throws ClassCastException when the emitter subscribes.
        when (kind) {
            0 -> {
                val service = owner as AbsenceRequestService
                val tokenResponse = payload as TokenResponseVO
                val single = service.absenceAPI.getAbsenceRequestsForDayAsAdmin(
                    service.networkHeaderManager.authHeader(tokenResponse),
                    firstArg as String?,
                    secondArg as String?
                ).g(Yb.a_2.b).d(Lb.a_2.a())
                val onSuccess = DayOfAbsenceListingsFetchSuccess(service, emitter)
                single.e(
                    LambdaAdapter(onSuccess, 22),
                    Function1Adapter(23, ResultDispatcher(emitter, 1))
                )
            }

            // payload goes to the service's fetcher as is. The same cacheValue is handed to both
            // the success and error callbacks.
            1 -> {
                val service = owner as LoadLearningPlanCallback
                val dateService = firstArg as D1.b_2
                val cacheValue = secondArg as kotlin.jvm.internal.D_2
                val single = (service.fetcher.apply(payload) as Kb.o_2<Any?>)
                    .g(Yb.a_2.b).d(Yb.a_2.a)
                val onSuccess = CacheSuccessCallback(
                    emitter, dateService,
                    cacheValue, service
                )
                single.e(
                    FunctionAdapter2(onSuccess, 3),
                    FunctionBridge(CacheErrorCallback(emitter, cacheValue), 1)
                )
            }

            else -> {
                // Every kind other than 0 and 1 lands here. Both args must be non-null Strings,
                // because unlike kind 0 a null arg fails the cast before any request is made.
                val service = owner as JobulatorService
                val tokenResponse =
                    payload as TokenResponseVO
                val single = service.jobulatorAPI.getAcceptedJobList(
                    service.networkHeaderManager.tokenHeader(tokenResponse), firstArg as String, secondArg as String
                ).g(Yb.a_2.b).d(Yb.a_2.a)
                val onSuccess = JobulatorService.JobListingsHandler(service, emitter)
                single.e(
                    FunctionAdapter2(onSuccess, 9),
                    FunctionBridge(JobulatorService.JobListingsErrorHandler(emitter), 7)
                )
            }
        }
    }
}
