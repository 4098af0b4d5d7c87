package com.symezo.frontlinemobile.service

import com.symezo.frontlinemobile.token.model.TokenResponseVO
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * jobulatorService is field-injected and must be set before rejectJob is called.
 */
class JobulatorServiceHolder {

    @Inject
    lateinit var jobulatorService: JobulatorService

    fun rejectJob(responseData: TokenResponseVO?,
                  vacancyId: String,
                  tenantId: String,
                  onSuccess: Consumer<Any>?,
                  onError: Consumer<in Throwable>?,
                  disposable: CompositeDisposable) {

        // Adding to the caller's disposable lets the caller cancel the request. Both
        // callbacks run after observeOn, so on the main thread.
        disposable.add(
                jobulatorService.jobulatorAPI.rejectJob(this.jobulatorService.networkHeaderManager.buildAuthorizationHeader(responseData), vacancyId, tenantId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(onSuccess, onError)
        )
    }
}
