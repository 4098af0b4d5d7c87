/*
 * Handles activity results and Rx emissions for the home screen, choosing behaviour by kind. Kind
 * 0 stores the selected user id, then opens location services or marks location as requested.
 * Other kinds only check whether location is enabled. Any value passed to accept posts the welcome
 * update.
 */
package com.symezo.frontlinemobile.feature.home.activity

import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.symezo.frontlinemobile.location.activity.LocationServicesActivity
import java.lang.ref.WeakReference
import app.util2.CoreHelpers
import io.reactivex.functions.Consumer

class HomeActivityResultCallback(
    val activity: HomeActivity,
    val kind: Int
) : ActivityResultCallback<ActivityResult>, Consumer<Any?> {

    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            0 -> {
                // The id is stored whatever the result code is, and a missing id is stored as an
                // empty string.
                activity.sharedPreferencesService.saveString(
                    "userProductsId", activity.userProductsService.getSelectedAppUserId() ?: ""
                )

                // A cancelled result opens the location services screen.
                when (result.resultCode) {
                    RESULT_CANCELED -> {
                        val intent = Intent(activity, LocationServicesActivity::class.java)
                        activity.settingsLauncher.launch(intent)
                    }
                    RESULT_OK -> {
                        activity.locationRequested = true
                    }
                }
            }

            else -> {
                when {
                    // Here the result code plays no part, and only the current location setting
                    // decides which flag changes.
                    CoreHelpers.isLocationEnabled(WeakReference(activity)) -> {
                        activity.locationRequested = true
                    }
                    else -> {
                        activity.locationUpdating = false
                    }
                }
            }
        }
    }

    override fun accept(value: Any?) {
        activity.postWelcomeUpdate()
    }
}
