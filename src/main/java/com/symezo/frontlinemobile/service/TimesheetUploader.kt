package com.symezo.frontlinemobile.service

import com.symezo.frontlinemobile.service.API.TimeEventAPI
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.schedulers.Schedulers
import java.util.Date

/**
 * Runs the timesheet update (kind 0) or add (other kinds) call; when built from a
 * [ConfigFetchHandler] it instead continues a remote config fetch.
 */
class TimesheetUploader private constructor(
    private val kind: Int,
    private val owner: Any,
    private val tokenOrTask: Any,
    private val employeeIdOrTask: Any,
    private val payload: Any,
    private val date: Date
) : SingleOnSubscribe<Any>, Continuation<Any?, Any?> {

    /**
     * Timesheet path: kind 0 updates using a TATimesheetUpdateRequest payload, and any other kind
     * adds.
     */
    constructor(
        service: TimeSheetService,
        tokenResponseVO: TokenResponseVO,
        employeeId: String,
        payload: Any,
        date: Date,
        kind: Int
    ) : this(kind, service, tokenResponseVO, employeeId, payload, date)

    /**
     * The config-fetch path reuses the fields. The tasks go into the token and employee id slots,
     * and the headers go into payload. Kind is fixed at 2.
     */
    constructor(
        handler: ConfigFetchHandler,
        firstTask: Task<*>,
        secondTask: Task<*>,
        date: Date,
        headers: Map<*, *>
    ) : this(2, handler, firstTask, secondTask, headers, date)

    /**
     * The casts below hold only for instances built with the TimeSheetService constructor.
     */
    override fun subscribe(emitter: SingleEmitter<Any>) {
        when (kind) {
            0 -> {
                val service = owner as TimeSheetService
                val tokenResponseVO = tokenOrTask as TokenResponseVO
                // Kind 0 requires this payload type. Anything else throws ClassCastException here.
                val request = payload as TimeEventAPI.TATimesheetUpdateRequest
                val api   = service.timeEventAPI
                val header = service.headerIntermediary().getHeader(tokenResponseVO)
                service.getNetworkHeaderManager()
                val userId = ApplicationUserCache.getUserId(service.userProductsService.userId)
                api.updateTimesheet(header,
                    employeeIdOrTask as String,
                    request,
                    userId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.computation())
                    .subscribe(
                        TimesheetResponseHandler(emitter, service, date),
                        { emitter.onError(it) }
                    )
            }
            else -> {
                val service = owner as TimeSheetService
                val tokenResponseVO = tokenOrTask as TokenResponseVO
                val api   = service.timeEventAPI
                val header = service.headerIntermediary().getHeader(tokenResponseVO)
                service.getNetworkHeaderManager()
                val userId = ApplicationUserCache.getUserId(service.userProductsService.userId)
                api.addTimesheet(header,
                    employeeIdOrTask as String,
                    payload.castTo(),
                    userId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.computation())
                    .subscribe(
                        TimesheetListHandler(emitter, service, date),
                        { emitter.onError(it) }
                    )
            }
        }
    }

    /**
     * Meaningful only for the ConfigFetchHandler constructor. It passes the first and second
     * tasks, the date and the headers, followed by the completed task.
     */
    override fun then(task: Task<Any?>): Any? =
        ConfigFetchHandler.a(
            owner as ConfigFetchHandler,
            tokenOrTask.castTo(),
            employeeIdOrTask.castTo(),
            date,
            payload.castTo(),
            task.castTo()
        )
}

// Unchecked cast whose target type is taken from the call site.
@Suppress("UNCHECKED_CAST")
private fun <T> Any?.castTo(): T = this as T
