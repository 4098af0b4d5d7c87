/*
 * After a token is received, loads a worker's absence data tuple using that token, then either
 * opens the create-absence flow with its contents or shows a load-failure toast. Both outcomes
 * finish the calling activity. Both are skipped when the activity is no longer active, so late
 * results change nothing.
 */
package com.symezo.frontlinemobile.feature.absences.create.activity

import android.widget.Toast
import com.symezo.common.view.AppToast
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.model.Worker
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import auth.TokenCallback
import app.util.DateUtils

class EntitlementBalanceCallback(
    private val activity: CreateAbsenceWhoActivity,
    val worker: Worker
) : TokenCallback {
    override fun onTokenReceived(vo: TokenResponseVO) {
        activity.disposable.add(
            activity.absenceService
                .loadAbsenceDataTuple(worker, false, DateUtils.QUARTER_HOUR_MILLIS, vo)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A result can arrive after the activity has stopped being active; this guard
                    // then drops it, so no flow is started and nothing is finished.
                    if (activity.isActive()) {
                        // The tuple's three fields fill the flow's data arguments, and null stands
                        // where the zip-based loader passes the activity launcher.
                        activity.createAbsenceFlowManager.startFlow(
                            activity,
                            worker,
                            it.createAbsenceData,
                            it.absenceDatesByMonth,
                            it.entitlementBalances,
                            null
                        )
                        activity.finish()
                    }
                }, {
                    if (activity.isActive()) {
                        AppToast.showResourceToast(
                            activity,
                            R.string.unable_to_load_absences,
                            Toast.LENGTH_LONG
                        )
                        // The activity closes on failure too, right after the toast, so the user
                        // never stays on this screen without a flow.
                        activity.finish()
                    }
                })
        )
    }
}
