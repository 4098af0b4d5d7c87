/*
 * When an access token arrives, asks the API to undo the current activity's check-out. Each reply
 * is mapped through UndoCheckOutHandler, and then the fragment shows the checked-in state with the
 * returned end time, or the error.
 */
package com.symezo.frontlinemobile.feature.home.fragment

import com.symezo.frontlinemobile.model.BFFErrorThrowable
import com.symezo.frontlinemobile.model.PGUndoCheckOutResponse
import com.symezo.frontlinemobile.service.UndoCheckOutHandler
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import auth.TokenCallback

class UndoCheckOutCallback(private val fragment: PgActivityFragment) : TokenCallback {
    override fun onTokenReceived(vo: TokenResponseVO) {
        // No request is made without a current activity.
        val activity = fragment.pgActivity ?: return
        val disposable = fragment.disposable
        val service = fragment.professionalGrowthService
        // A missing organization id is sent as an empty string.
        val orgId: String = service.userProductsService.getSelectedOrganizationId() ?: ""
        disposable.add(
            service.professionalGrowthAPI.undoCheckOut(
                service.networkHeaderManager.buildAuthorizationHeader(vo), orgId, activity.id.toString()
            ).map { UndoCheckOutHandler(service, activity)(it!!) as PGUndoCheckOutResponse }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        fragment.showCheckedInState(fragment.pgActivity?.checkInDate, response.endDateTime, true)
                    },
                    { error -> fragment.showError(error as BFFErrorThrowable) }
                )
        )
    }
}
