/*
 * Handles two kinds of activity result for the landing page, chosen by the type fixed at
 * construction. For type 0 the result code is ignored and only the current location permission
 * counts. For any other type the user's products are saved first, then the result code decides the
 * next step.
 */
package com.symezo.frontlinemobile.feature.timeclock.activity

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.symezo.frontlinemobile.location.activity.LocationServicesActivity
import app.util2.CoreHelpers
import java.lang.ref.WeakReference

class TimeClockLandingPageResultCallback(
    private val activity: TimeClockLandingPageActivity,
    private val type: Int
) : ActivityResultCallback<ActivityResult> {


    @Override
    override fun onActivityResult(result: ActivityResult) {
        when(type){
            0 -> {
                // Permission granted marks a location request pending, and without it the active
                // request is dropped.
                if (CoreHelpers.hasLocationPermission(WeakReference(activity))) {
                    activity.locationRequestPending = true
                } else {
                    activity.locationRequestActive = false
                }
            }
            else -> {
                activity.sharedPreferencesService
                    .saveUserProducts(activity.userProductsService.userProducts)
                if (result.resultCode == Activity.RESULT_CANCELED) {
                    // A cancelled result sends the user to LocationServicesActivity through
                    // eventDetailsLauncher, while RESULT_OK marks a location request pending and
                    // other codes do nothing more.
                    val locationServicesActivityIntent: Intent =
                        Intent(activity, LocationServicesActivity::class.java)
                    activity.eventDetailsLauncher.launch(locationServicesActivityIntent)
                } else if (result.resultCode == Activity.RESULT_OK) {
                    activity.locationRequestPending = true
                }
            }
        }
    }
}
