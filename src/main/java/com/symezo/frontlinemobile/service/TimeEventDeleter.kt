/*
 * Single source that deletes one clock event from a timesheet through the time event API of the
 * owning TimeSheetService. It hands the HTTP response, with the week's start date, to
 * ResponseStatusHandler. The request runs on the IO scheduler, and its outcome reaches the emitter
 * on the Android main thread. Transport errors go straight to onError.
 */
package com.symezo.frontlinemobile.service

import com.symezo.frontlinemobile.model.TATimesheet
import com.symezo.frontlinemobile.model.TimeSheetTimeClockEvent
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Date

class TimeEventDeleter(
    private val timesheet: TATimesheet,
    private val event: TimeSheetTimeClockEvent,
    private val owner: TimeSheetService,
    private val tokenResponseVO: TokenResponseVO,
    private val orgId: String,
    private val startDate: Date
) : SingleOnSubscribe<Any> {

    override fun subscribe(emitter: SingleEmitter<Any>) {
        // Runs only when both ids are present. Otherwise the Single fails with an error.
        if (timesheet.id != null && event.id != null) {
            // The user id is looked up in ApplicationUserCache for the app user currently selected
            // in UserProductsService.
            owner.timeEventAPI.deleteTimeEvent(owner.networkHeaderManager.buildAuthorizationHeader(tokenResponseVO),
                    orgId, timesheet.id!!, event.id!!,
                    ApplicationUserCache.getUserId(owner.userProductsService.selectedAppUser))!!
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ ResponseStatusHandler(emitter, owner, startDate)(it!!) }, { emitter.onError(it) })
        } else {
            emitter.onError(IllegalStateException("Timesheet or event has no id"))
        }
    }
}
