/*
 * After a token arrives, sends the unlock request for the stored absence request id on an IO
 * thread and observes the result on the main thread. Success goes to a
 * SubstituteSearchResultHandler, whose accept refreshes the substitutes, and failure goes to the
 * activity's showUnlockError. The observer is kept in the activity's disposable container.
 */
package com.symezo.frontlinemobile.feature.absences.activity

import com.symezo.frontlinemobile.token.model.TokenResponseVO
import io.reactivex.functions.Consumer
import auth.TokenCallback
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.schedulers.Schedulers

// Unlocks the absence request once a token is available; on success the
// substitute list is refreshed, on failure the unlock error is shown.
class UnlockAbsenceTokenCallback(
    val activity: CreateAbsenceSubstituteSearchActivity,
    val absenceRequestId: Int?,
) : TokenCallback {

    override fun onTokenReceived(response: TokenResponseVO) {
        val disposables = activity.disposable
        val absenceService = activity.absenceService
        var observable = absenceService.api
            .unlockAbsenceRequest(absenceRequestId!!)
        val scheduledObservable = observable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        val resultLambda = ConsumerSingleObserver(
            SubstituteSearchResultHandler(activity),
            Consumer<Throwable> { throwable ->
                CreateAbsenceSubstituteSearchActivity.showUnlockError(activity, throwable)
            },
        )
        scheduledObservable.subscribe(resultLambda)
        disposables.add(resultLambda)
    }
}
