/*
 * Runs one timesheet call against the time event API and completes a Single through a response
 * handler. The public constructor takes typed values and stores them in the private constructor's
 * loosely typed fields, which subscribe casts back according to kind. Update responses go to
 * TimesheetResponseHandler and add responses to TimesheetListHandler, and each handler gets the
 * emitter, service and date. Calls subscribe on the io scheduler, their results are observed on
 * the computation scheduler, and network errors are forwarded to onError.
 */
package com.symezo.frontlinemobile.service

import com.symezo.frontlinemobile.service.API.TimeEventAPI
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.schedulers.Schedulers
import java.util.Date

/**
 * Runs the timesheet update (kind 0) or add (other kinds) call.
 */
class TimesheetUploader private constructor(
    private val kind: Int,
    private val owner: Any,
    private val tokenOrTask: Any,
    private val orgId: Any,
    private val payload: Any,
    private val date: Date
) : SingleOnSubscribe<Any> {

    /**
     * The date is required despite its nullable type: a null throws NullPointerException here,
     * before any request is made.
     */
    constructor(
        service: TimeSheetService,
        tokenResponseVO: TokenResponseVO,
        orgId: String,
        payload: Any,
        date: Date?,
        kind: Int
    ) : this(kind, service, tokenResponseVO, orgId, payload, date!!)

    override fun subscribe(emitter: SingleEmitter<Any>) {
        when (kind) {
            0 -> {
                val service = owner as TimeSheetService
                val tokenResponseVO = tokenOrTask as TokenResponseVO
                // Kind 0 needs a TATimesheetUpdateRequest payload, and any other type fails this
                // cast when the Single is subscribed.
                val request = payload as TimeEventAPI.TATimesheetUpdateRequest
                val api   = service.timeEventAPI
                val header = service.networkHeaderManager.buildAuthorizationHeader(tokenResponseVO)
                service.networkHeaderManager
                val userId = ApplicationUserCache.getUserId(service.userProductsService.selectedAppUser)
                api.updateTimesheet(header,
                    orgId as String,
                    request,
                    userId)!!
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.computation())
                    .subscribe(
                        TimesheetResponseHandler(emitter.castTo(), service, date),
                        { emitter.onError(it) }
                    )
            }
            else -> {
                val service = owner as TimeSheetService
                val tokenResponseVO = tokenOrTask as TokenResponseVO
                val api   = service.timeEventAPI
                val header = service.networkHeaderManager.buildAuthorizationHeader(tokenResponseVO)
                service.networkHeaderManager
                val userId = ApplicationUserCache.getUserId(service.userProductsService.selectedAppUser)
                api.addTimesheet(header,
                    orgId as String,
                    payload.castTo(),
                    userId)!!
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.computation())
                    .subscribe(
                        TimesheetListHandler(emitter.castTo(), service, date),
                        { emitter.onError(it) }
                    )
            }
        }
    }
}

// Unchecked cast whose target type is taken from the call site.
@Suppress("UNCHECKED_CAST")
private fun <T> Any?.castTo(): T = this as T
