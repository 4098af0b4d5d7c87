/*
 * Serves two roles through three untyped slots, and the meaning of each slot depends on the role.
 * As a Consumer, payload is an AnalyticsLogger, owner an FLApplication, extra a JobFilterViewModel
 * and index a listing position. As a SingleOnSubscribe, they are a JobulatorService, a token, a
 * download key and an index passed to downloadFile. Using the wrong role throws
 * ClassCastException.
 */
package com.symezo.frontlinemobile.feature.premium.viewmodel

import app.analytics.AnalyticsLogger
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.admin.viewmodel.ErrorDispatcher
import com.symezo.frontlinemobile.feature.admin.viewmodel.ResultDispatcher
import com.symezo.frontlinemobile.service.FunctionAdapter2
import com.symezo.frontlinemobile.service.FunctionBridge
import com.symezo.frontlinemobile.service.JobulatorService
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody

/**
 * Shared callback: [accept] removes a rejected job from the list, [subscribe] downloads an
 * attachment.
 */
class CompositeCallback(
    val payload: Any?,
    val owner: Any?,
    val extra: Any?,
    val index: Int,
    val kind: Int
) : Consumer<Any>, SingleOnSubscribe<ResponseBody> {

    /**
     * Fills the slots for the download role: service to payload, token to owner, key to extra,
     * with kind 1.
     */
    constructor(service: JobulatorService,
                tokenResponseVO: TokenResponseVO,
                index: Int,
                downloadKey: String) : this(service, tokenResponseVO, downloadKey, index, 1)

    /**
     * Logs a reject event, copies the current listings and drops the one at index. With 3 listings
     * and index 1, it posts the first and third. If no listings are held, nothing is posted.
     */
    override fun accept(it: Any) {
        val analyticsService = payload as AnalyticsLogger
        val appContext = owner as FLApplication
        val viewModel = extra as JobFilterViewModel
        val resources = appContext.resources
        analyticsService.logStringEvent(resources, R.string.event_reject_job)
        val jobs = viewModel.jobListings.value?.toMutableList()
        jobs?.removeAt(index)
        if (jobs != null) {
            viewModel.postFilteredJobs(jobs)
        }
    }

    /**
     * Starts the download on the io scheduler and delivers results on the main thread. Success and
     * failure pass through ResultDispatcher and ErrorDispatcher, which both wrap this Single's
     * emitter.
     */
    @Suppress("UNCHECKED_CAST")
    override fun subscribe(emitter: SingleEmitter<ResponseBody>) {
        val service = payload as JobulatorService
        val tokenResponseVO = owner as TokenResponseVO
        val downloadKey = extra as String
        val download = service.jobulatorAPI
            .downloadFile(service.networkHeaderManager.buildAuthHeaders(tokenResponseVO) as MutableMap<String, String>, index, downloadKey)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        val resultDispatcher = ResultDispatcher(emitter as SingleEmitter<Any?>, 5)
        val onSuccess = FunctionAdapter2(resultDispatcher, 7)
        val errorDispatcher = ErrorDispatcher(emitter as SingleEmitter<Any?>, 2)
        download.subscribe(onSuccess, FunctionBridge(errorDispatcher, 5))
    }
}
