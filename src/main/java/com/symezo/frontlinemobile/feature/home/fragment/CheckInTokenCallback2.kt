/*
 * When an access token arrives, asks the professional growth service to check the fragment's
 * current activity out at the given coordinates. A success shows the checked-out state from the
 * activity's check-in date and the returned check-out date. A failure is posted to the UI thread
 * inside a TaskRunnable.
 */
package com.symezo.frontlinemobile.feature.home.fragment

import com.symezo.frontlinemobile.feature.absences.create.activity.TaskRunnable
import com.symezo.frontlinemobile.model.PGCheckOutResponse
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import auth.TokenCallback

class CheckInTokenCallback2(
    private val fragment: PgActivityFragment,
    val latitude: Double,
    val longitude: Double
) : TokenCallback {
    override fun onTokenReceived(vo: TokenResponseVO) {
        // Without a current activity, nothing is sent.
        val activity = fragment.pgActivity ?: return

        val pgService = fragment.getProfessionalGrowthService()
        val onSuccess: (PGCheckOutResponse) -> Unit = { checkOutResponse ->
            fragment.showCheckedOutState(activity.checkInDate, checkOutResponse.checkOutDate, true)
        }
        val onError: (Throwable) -> Unit = { error ->
            fragment.requireActivity().runOnUiThread(TaskRunnable(1, fragment, error))
        }
        pgService.checkOutActivityCoroutine(
            latitude,
            longitude,
            fragment.compositeDisposable,
            vo,
            activity,
            onSuccess,
            onError
        )
    }
}
