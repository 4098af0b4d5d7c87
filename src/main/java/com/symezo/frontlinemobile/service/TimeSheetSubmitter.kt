/*
 * Sends a timesheet request for an employee and completes a Single with the outcome. Kind 0 calls
 * the undo endpoint and hands the response to TimesheetSubmitFallbackHandler; any other kind calls
 * the submit endpoint and hands it to TimesheetSubmitHandler. Both paths build the authorization
 * header from the token, add the user id from ApplicationUserCache, subscribe on the io scheduler
 * and observe on the computation scheduler. Each handler gets the emitter, service and request,
 * and network errors go straight to onError.
 */
package com.symezo.frontlinemobile.service

import com.symezo.frontlinemobile.model.TimeSheetSubmissionRequest
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.schedulers.Schedulers

class TimeSheetSubmitter(
    private val service: TimeSheetService,
    private val tokenResponseVO: TokenResponseVO,
    private val employeeId: String,
    private val request: TimeSheetSubmissionRequest,
    private val kind: Int
) : SingleOnSubscribe<Any> {
    override fun subscribe(emitter: SingleEmitter<Any>) {
        when (kind) {
            0 -> {
                val api   = service.timeSheetsAPI
                val header = service.headerIntermediary().getHeader(tokenResponseVO)
                service.getNetworkHeaderManager()
                // The user id is resolved from the user products service through
                // ApplicationUserCache and sent with the request.
                val userId = ApplicationUserCache.getUserId(service.userProductsService.userId)
                api.undoTimeSheets(header,
                    employeeId,
                    request,
                    userId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.computation())
                    .subscribe(
                        TimesheetSubmitFallbackHandler(emitter, service, request),
                        { emitter.onError(it) }
                    )
            }
            else -> {
                val api   = service.timeSheetsAPI
                val header = service.headerIntermediary().getHeader(tokenResponseVO)
                service.getNetworkHeaderManager()
                val userId = ApplicationUserCache.getUserId(service.userProductsService.userId)
                api.submitTimeSheets(header,
                    employeeId,
                    request,
                    userId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.computation())
                    .subscribe(
                        TimesheetSubmitHandler(emitter, service, request),
                        { emitter.onError(it) }
                    )
            }
        }
    }
}
