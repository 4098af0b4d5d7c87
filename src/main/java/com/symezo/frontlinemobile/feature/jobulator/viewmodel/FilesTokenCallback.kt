package com.symezo.frontlinemobile.feature.jobulator.viewmodel

import io.reactivex.Single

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
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import app.sync2.TaskDispatcher

 /**
  * After a token refresh, loads the attachment list for absenceId. Success carries the list. Fail
  * carries the error, which is also logged.
  */
 class FilesTokenCallback constructor(private val disposables: CompositeDisposable,
                                      private val viewModel: JobDetailsViewModel,
                                      private val absenceId: String) : TokenCallback {
     override fun onTokenReceived(vo: TokenResponseVO) {

        val jobulatorService = viewModel.jobulatorServiceCoordinator.getJobulatorService()
        val single = Single.create(TaskDispatcher(jobulatorService, vo, absenceId, 5))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
        val observer = ConsumerSingleObserver<List<JobAttachment>>({ attachmentList ->
                    viewModel.filesState.postValue(GetFilesState.Success(attachmentList))
                }, { throwable: Throwable ->
                    viewModel.filesState.postValue(GetFilesState.Fail(throwable))
                    // The log entry names JobDetailsFragment as its source, with an empty request
                    // id when none is available.
                    val errorDetail = BFFErrorThrowable.getErrorDetail("", throwable)
                    viewModel.flLogManager.logError("GetFilesError" + errorDetail.errorDetail,
                            LogMetaData(errorDetail.requestId ?: "",
                                    "getAttachmentList",
                                    JobDetailsFragment::class.java.simpleName), false)
                })
        single.subscribe(observer)

        disposables.add(observer)
    }
}
