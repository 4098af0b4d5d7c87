package com.symezo.frontlinemobile.feature.premium.viewmodel

import app.analytics.AnalyticsLogger
import app.callback2.SwitchTask
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.admin.viewmodel.ErrorDispatcher
import com.symezo.frontlinemobile.feature.admin.viewmodel.ResultDispatcher
import com.symezo.frontlinemobile.service.FunctionAdapter2
import com.symezo.frontlinemobile.service.FunctionBridge
import com.symezo.frontlinemobile.service.JobulatorService
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import app.core.FeatureState
import app.diagnostics4.DiagnosticsFilter
import app.diagnostics4.DiagnosticsLogger
import app.screenshot.FeatureFlags
import logging.SdkLogger
import reactive.EmitterSource
import rx.Consumer2
import schedulers.AppSchedulers
import sdkevent.SDKEvent
import app.sync2.ThrowingRunnable
import app.util2.Preconditions

/**
 * Shared callback whose behaviour in [run] is selected by [kind].
 */
class CompositeCallback<T>(
    val payload: Any?,
    val owner: Any?,
    val extra: Any?,
    val index: Int,
    val kind: Int
) : Consumer2<T>, EmitterSource<T>, ThrowingRunnable {

    /**
     * Download variant with kind 1. The service, token and key go into payload, owner and extra.
     */
    constructor(service: JobulatorService,
                tokenResponseVO: TokenResponseVO,
                index: Int,
                downloadKey: String) : this(service, tokenResponseVO, downloadKey, index, 1)

    /**
     * Event variant with kind 3, and index fixed at 1.
     */
    constructor(key: String,
                logger: Preconditions,
                stackTrace: Array<StackTraceElement?>?) : this(key, logger, stackTrace, 1, 3)

    /**
     * The fields must hold an AnalyticsLogger, an FLApplication and a JobFilterViewModel, or the
     * casts throw. kind is not checked here.
     */
    override fun accept(it: T) {
        val analyticsService = payload as AnalyticsLogger
        val appContext = owner as FLApplication
        val viewModel = extra as JobFilterViewModel
        val resources = appContext.resources
        analyticsService.logStringEvent(resources, R.string.event_reject_job)
        // The job list is a copy, so the stored value is not mutated. index must be within range
        // or removeAt throws.
        val jobs = viewModel.auxVacancies.value?.toMutableList()
        jobs?.removeAt(index)
        if (jobs != null) {
            viewModel.postFilteredJobs(jobs)
        }
    }

    /**
     * Downloads on the io scheduler and delivers on main. Success and failure both go to the
     * emitter.
     */
    override fun subscribe(emitter: io.reactivex.internal.operators.single.b_2.a_2<T>) {
        val service = payload as JobulatorService
        val tokenResponseVO = owner as TokenResponseVO
        val downloadKey = extra as String
        val download = service.jobulatorAPI
            .downloadFile(service.networkHeaderManager.buildHeaders(tokenResponseVO), index, downloadKey)
            .subscribeOn(AppSchedulers.io)
            .observeOn(AppSchedulers.main)
        val resultDispatcher = ResultDispatcher(emitter, 5)
        val onSuccess = FunctionAdapter2(resultDispatcher, 7)
        val errorDispatcher = ErrorDispatcher(emitter, 2)
        download.subscribe(onSuccess, FunctionBridge(errorDispatcher, 5))
    }

    /**
     * Only kind 2 reports a non-fatal. Every other kind dispatches an SDK event.
     */
    override fun run() {
        when (kind) {
            2 -> {
                // When the flag is DISABLED, nothing is reported apart from the debug note.
                if (FeatureFlags.getState("NON_FATAL_ERRORS") == FeatureState.DISABLED) {
                    SdkLogger.logDebug("IBG-Core", "NonFatals reporting is DISABLED")
                } else {
                    // A null element skips the file filter but is still passed to the logger.
                    val element = payload as StackTraceElement?
                    if (element != null) {
                        DiagnosticsFilter.enableForFile(element.fileName)
                    }
                    DiagnosticsLogger.log(
                        owner as Throwable?,
                        element,
                        extra as String?,
                        index
                    )
                }
            }
            else -> {
                val key = payload as String
                val logger = owner as Preconditions
                val event = SDKEvent(key, index)
                val task = SwitchTask(5, logger, event)
                Preconditions.dispatch(extra as Array<StackTraceElement>?, "logEvent()", event, task)
            }
        }
    }
}
