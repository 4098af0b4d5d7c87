package com.symezo.frontlinemobile.feature.absences.activity

import com.symezo.frontlinemobile.token.model.TokenResponseVO
import absence.create.flow.FunctionAdapter
import auth.TokenCallback

// Unlocks the absence request once a token is available; on success the
// substitute list is refreshed, on failure the unlock error is shown.
class UnlockAbsenceTokenCallback(
    val activity: CreateAbsenceSubstituteSearchActivity,
    val absenceRequestId: Int?,
) : TokenCallback {

    /**
     * absenceRequestId is nullable in the constructor but must be non-null by the time the token
     * arrives.
     */
    override fun onTokenReceived(response: TokenResponseVO) {
        val disposables = activity.disposable
        val absenceService = activity.absenceService
        var observable = absenceService.api
            .unlockAbsenceRequest(absenceService.tokenHelper.authorizationHeader(response), absenceRequestId!!)
        val scheduledObservable = observable
            .g(Yb.a_2.b)
            .d(Lb.a_2.a())
        // On success SubstituteSearchResultHandler refreshes the substitute list; on failure the
        // throwable goes to showUnlockError.
        val resultLambda = Rb.d_2(
            SubstituteSearchResultHandler(activity),
            FunctionAdapter(
                { throwable: Throwable ->
                    CreateAbsenceSubstituteSearchActivity.showUnlockError(activity, throwable)
                },
                4,
            ),
        )
        scheduledObservable.a(resultLambda)
        disposables.c(resultLambda)
    }
}
