/*
 * Coroutine exception handler that turns any exception escaping a download coroutine into
 * DownloadState.Fail for one attachment.
 */
package com.symezo.frontlinemobile.feature.jobulator.viewmodel

import com.symezo.frontlinemobile.feature.jobulator.model.DownloadState
import com.symezo.frontlinemobile.feature.jobulator.model.JobAttachment
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

 class DownloadExceptionHandler constructor(private val viewModel: JobDetailsViewModel, private val attachment: JobAttachment) : AbstractCoroutineContextElement
         (CoroutineExceptionHandler), CoroutineExceptionHandler {
     // Uses postValue, so it can run on any thread; unlike the Rx failure path, it logs nothing.
     override fun handleException(context: CoroutineContext, exception: Throwable) {
        viewModel.downloadState.postValue(DownloadState.Fail(exception, attachment.id))
    }
}
