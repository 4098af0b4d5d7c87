/*
 * Loads the attachment list of one absence once a token arrives and publishes it as GetFilesState
 * on the view model. It also supplies the header builder that the attachment calls share. The
 * request runs on the io scheduler and delivers on the main thread, and its observer joins the
 * caller's CompositeDisposable.
 */
package com.symezo.frontlinemobile.feature.jobulator.viewmodel

import io.reactivex.internal.observers.ConsumerSingleObserver

import io.reactivex.disposables.CompositeDisposable

import io.reactivex.android.schedulers.AndroidSchedulers

import io.reactivex.schedulers.Schedulers

import auth.TokenCallback
import com.symezo.frontlinemobile.feature.jobulator.activity.JobDetailsFragment
import com.symezo.frontlinemobile.feature.jobulator.model.GetFilesState
import com.symezo.frontlinemobile.feature.jobulator.model.JobAttachment
import com.symezo.frontlinemobile.logging.manager.LogMetaData
import com.symezo.frontlinemobile.model.BFFErrorThrowable
import com.symezo.frontlinemobile.service.JobulatorService
import com.symezo.frontlinemobile.token.model.TokenResponseVO

 class FilesTokenCallback constructor(private val disposables: CompositeDisposable,
                                      private val viewModel: JobDetailsViewModel,
                                      private val absenceId: String) : TokenCallback {
     override fun onTokenReceived(vo: TokenResponseVO) {

        val jobulatorService = viewModel.jobulatorServiceCoordinator.jobulatorService
        // A null list is mapped to an empty one, so Success never carries null.
        val single = jobulatorService.jobulatorAPI.getAttachmentList(jobulatorService.attachmentHeaders(vo), absenceId)
                .map { it ?: emptyList() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        // Both outcomes are posted to filesState; only the failure path also logs, under the
        // operation name getAttachmentList.
        val observer = ConsumerSingleObserver<List<JobAttachment>>({ attachmentList ->
                    viewModel.filesState.postValue(GetFilesState.Success(attachmentList))
                }, { throwable: Throwable ->
                    viewModel.filesState.postValue(GetFilesState.Fail(throwable))
                    // requestId falls back to an empty string when the error carries none.
                    val errorDetail = BFFErrorThrowable.getErrorDetail("", throwable)
                    viewModel.flLogManager.logError("GetFilesError" + errorDetail.errorDetail,
                            LogMetaData(errorDetail.requestId ?: "",
                                    "getAttachmentList",
                                    JobDetailsFragment::class.java.simpleName), false)
                })
        single.subscribe(observer)

        // Disposing the composite cancels the request or drops its result.
        disposables.add(observer)
    }
}

/**
 * The authorization and aesoptoken headers of the header-map Jobulator calls (attachments, cancel);
 * an aesop token the response lacks is left out rather than sent empty.
 */
fun JobulatorService.attachmentHeaders(vo: TokenResponseVO): MutableMap<String, String> {
    // The linked map keeps the headers in the order buildAuthHeaders yields them; a new map is
    // built on each call.
    val headers = LinkedHashMap<String, String>()
    for ((name, value) in networkHeaderManager.buildAuthHeaders(vo)) {
        if (value != null) headers[name] = value
    }
    return headers
}
