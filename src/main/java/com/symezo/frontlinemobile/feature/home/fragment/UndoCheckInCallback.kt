/*
 * When an access token arrives, asks the API to undo the current activity's check-in. The reply
 * goes through UndoCheckInHandler via flatMap, and then the fragment shows the scheduled state
 * with the returned end time, or the error.
 */
package com.symezo.frontlinemobile.feature.home.fragment

import com.symezo.frontlinemobile.model.BFFErrorThrowable
import com.symezo.frontlinemobile.service.UndoCheckInHandler
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import auth.TokenCallback

class UndoCheckInCallback(private val fragment: PgActivityFragment) : TokenCallback {
    override fun onTokenReceived(vo: TokenResponseVO) {
        // No request is made without a current activity.
        val activity = fragment.pgActivity ?: return
        val disposable = fragment.compositeDisposable
        val service = fragment.getProfessionalGrowthService()
        // A missing organization id is sent as an empty string.
        val orgId: String = service.getUserProductsService().selectedOrganizationId ?: ""
        disposable.add(
            service.getProfessionalGrowthAPI().undoCheckIn(
                service.getNetworkHeaderManager().createHeaders(vo), orgId, activity.id.toString()
            ).flatMap(UndoCheckInHandler(service, activity)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response -> fragment.showScheduledState(response.endDateTime, true) },
                    { error -> fragment.showError(error as BFFErrorThrowable) }
                )
        )
    }
}
