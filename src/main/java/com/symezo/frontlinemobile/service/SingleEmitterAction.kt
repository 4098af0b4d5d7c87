/*
 * Runs one of three requests, chosen by kind, casting owner, payload, firstArg and secondArg to
 * the types that branch needs. An argument of the wrong type makes its cast throw at subscribe
 * time. Kind 0 asks the absence API for one day's absence requests as admin and gives a success
 * straight to the emitter. Kind 1 runs a SingleFlightCache fetcher for payload and hands the
 * outcome to the cache callbacks. Any other kind fetches accepted jobs and routes them through
 * JobulatorService's handlers.
 */
package com.symezo.frontlinemobile.service

import com.symezo.frontlinemobile.feature.admin.viewmodel.ResultDispatcher
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import com.symezo.common.service.DateService
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.Serializable
import kotlin.jvm.internal.Ref

/**
 * Runs one of several service requests, selected by [kind], and reports the result to the emitter.
 */
class SingleEmitterAction(
    val owner: Any?,
    val payload: Any?,
    val firstArg: Any?,
    val secondArg: Serializable?,
    val kind: Int
) : SingleOnSubscribe<Any?> {
    override fun subscribe(emitter: SingleEmitter<Any?>) {
        when (kind) {
            0 -> {
                val service = owner as AbsenceService
                // Both arguments are cast to nullable String, so nulls are passed on to the API
                // unchanged.
                val single = service.absenceAPI.getAbsenceRequestsForDayAsAdmin(
                    firstArg as String?,
                    secondArg as String?
                ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                single.subscribe(
                    { emitter.onSuccess(it) },
                    { ResultDispatcher(emitter, 1)(it) }
                )
            }

            1 -> {
                @Suppress("UNCHECKED_CAST")
                val service = owner as SingleFlightCache<Any?, Any?>
                // In this branch firstArg must be a DateService and secondArg the cache's
                // Ref.ObjectRef slot holder.
                val dateService = firstArg as DateService
                @Suppress("UNCHECKED_CAST")
                val cacheValue = secondArg as Ref.ObjectRef<ValueSlot<Any?, Any?>>
                // A null payload throws here, before any request is made.
                val single = service.fetcher.apply(payload!!)
                    .subscribeOn(Schedulers.io()).observeOn(Schedulers.computation())
                // The slot holder is shared by reference with both callbacks, so either of them
                // can replace the slot that the cache caller later reads.
                val onSuccess = CacheSuccessCallback(
                    emitter, dateService,
                    cacheValue, service
                )
                single.subscribe(
                    FunctionAdapter2(onSuccess, 3),
                    FunctionBridge(CacheErrorCallback(emitter, cacheValue), 1)
                )
            }

            else -> {
                val service = owner as JobulatorService
                val tokenResponse =
                    payload as TokenResponseVO
                // firstArg and secondArg are cast to non-null String, so a null in either one
                // throws before the request is built.
                val single = service.jobulatorAPI.getAcceptedJobList(
                    service.networkHeaderManager.buildAuthorizationHeader(tokenResponse), firstArg as String, secondArg as String
                ).subscribeOn(Schedulers.io()).observeOn(Schedulers.computation())
                @Suppress("UNCHECKED_CAST")
                val onSuccess = service.JobListingsHandler(emitter as SingleEmitter<Any>)
                // Results here are observed on the computation scheduler, not the main thread as
                // in kind 0.
                single.subscribe(
                    FunctionAdapter2(onSuccess, 9),
                    FunctionBridge(JobulatorService.JobListingsErrorHandler(emitter), 7)
                )
            }
        }
    }
}
