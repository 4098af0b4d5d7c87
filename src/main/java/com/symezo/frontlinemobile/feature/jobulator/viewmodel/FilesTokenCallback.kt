package com.symezo.frontlinemobile.feature.jobulator.viewmodel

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
 class FilesTokenCallback constructor(private val disposables: Mb.a_2,
                                      private val viewModel: JobDetailsViewModel,
                                      private val absenceId: String) : TokenCallback {
     override fun onTokenReceived(vo: TokenResponseVO) {

        val jobulatorService = viewModel.jobulatorServiceCoordinator.getJobulatorService()
        val single = io.reactivex.internal.operators.single.b_2(TaskDispatcher(jobulatorService, vo, absenceId, 5))
                .g(Yb.a_2.a)
                .d(Lb.a_2.a())
        val observer = Rb.d_2<List<JobAttachment>>({ attachmentList ->
                    viewModel.filesState.j(GetFilesState.Success(attachmentList))
                }, { throwable: Throwable ->
                    viewModel.filesState.j(GetFilesState.Fail(throwable))
                    // The log entry names JobDetailsFragment as its source, with an empty request
                    // id when none is available.
                    val errorDetail = BFFErrorThrowable.getErrorDetail("", throwable)
                    viewModel.flLogManager.logError("GetFilesError" + errorDetail.errorDetail,
                            LogMetaData(errorDetail.requestId ?: "",
                                    "getAttachmentList",
                                    JobDetailsFragment::class.java.simpleName), false)
                })
        single.a(observer)

        disposables.c(observer)
    }
}
