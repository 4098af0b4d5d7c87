package com.symezo.frontlinemobile.service

import com.symezo.frontlinemobile.token.model.TokenResponseVO
import io.reactivex.android.schedulers.AndroidSchedulers
import app.rx.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import rejection.JobRejectionMapper

/**
 * jobulatorService is field-injected and must be set before rejectJob2 is called.
 */
class JobulatorServiceHolder {

    @Inject
    lateinit var jobulatorService: JobulatorService

    fun rejectJob2(responseData: TokenResponseVO?,
                  vacancyId: String,
                  tenantId: String,
                  onSuccess: Consumer<Any>?,
                  onError: Consumer<in Throwable>?,
                  disposable: CompositeDisposable) {

        // Adding to the caller's disposable lets the caller cancel the request. The mapping runs
        // after observeOn, so it and both callbacks run on the main thread.
        disposable.add(
                jobulatorService.jobulatorAPI.rejectJob(this.jobulatorService.networkHeaderManager.buildAuthorizationHeader(responseData), vacancyId, tenantId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(JobRejectionMapper(vacancyId, 1))
                        .subscribe(onSuccess, onError)
        )
    }
}
