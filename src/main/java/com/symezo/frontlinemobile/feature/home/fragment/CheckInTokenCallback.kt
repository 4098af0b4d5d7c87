/*
 * Runs a check-in once a token arrives, passing the stored coordinates, the token and the
 * fragment's activity to the service together with callbacks that redraw the fragment or show an
 * error.
 */
package com.symezo.frontlinemobile.feature.home.fragment

import auth.TokenCallback
import com.symezo.frontlinemobile.token.model.TokenResponseVO

class CheckInTokenCallback(
    private val fragment: PgActivityFragment,
    private val latitude: Double,
    private val longitude: Double
): TokenCallback {

    override fun onTokenReceived(tokenResponseVO: TokenResponseVO?) {
        val activity = fragment.pgActivity
        // With no activity loaded, the token is ignored and no request is made.
        if (activity != null) {
            fragment.professionalGrowthService.checkIntoActivity(
                latitude,
                longitude,
                fragment.disposable,
                tokenResponseVO,
                activity,
                CheckInSuccessCallback(fragment),
                CheckInErrorCallback(fragment))
        }
    }
}
