/*
 * Once a token arrives, fetches a worker's existing absence dates and entitlement balances in
 * parallel and passes both, with the given absence data, into the activity's create-absence flow.
 * Each request is subscribed on the IO scheduler and the two are merged by the activity's zipper.
 * Results come back on the main thread, where the progress bar is hidden whether loading succeeds
 * or fails.
 */
package com.symezo.frontlinemobile.feature.absences.create.activity

import android.view.View
import android.widget.Toast
import com.symezo.common.view.AppToast
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.absences.model.CreateAbsenceData
import com.symezo.frontlinemobile.model.Worker
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import auth.TokenCallback

class CreateAbsenceLoadCallback(
    private val activity: CreateAbsenceWhoActivity,
    val worker: Worker,
    val absenceData: CreateAbsenceData
) : TokenCallback {
    override fun onTokenReceived(vo: TokenResponseVO) {
        // Registering the subscription with the activity's disposable ties its cancellation to
        // whenever that container is disposed.
        activity.disposable.add(
            Single.zip(
                activity.absenceService.getExistingAbsenceDatesForWorker(
                    worker.id,
                    true
                ).subscribeOn(Schedulers.io()),
                activity.absenceService.getAllBalancesForEmployee(worker)
                    .subscribeOn(Schedulers.io()),
                activity.zipper
            )
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                activity.progressBar.visibility = View.GONE
                // The zipper's combined value supplies the flow's two data arguments through its
                // first and second parts, next to the activity launcher.
                activity.createAbsenceFlowManager.startFlow(activity, worker, absenceData, it.first, it.second, activity.activityLauncher)
            }, {
                // Zip fails as soon as either request fails, so a single toast covers an error
                // from either source.
                activity.progressBar.visibility = View.GONE
                AppToast.showResourceToast(
                    activity,
                    R.string.unable_to_load_absences,
                    Toast.LENGTH_LONG
                )
            })
        )
    }
}
