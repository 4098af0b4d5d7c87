/*
 * Handles two activity results for the time event screen, chosen by type. Type 0 ignores the
 * result code, restyles the clock button and marks a location check pending only if location
 * permission is now granted.
 */
package com.symezo.frontlinemobile.feature.timeclock.activity

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.util2.CoreHelpers
import java.lang.ref.WeakReference

class TimeEventSettingsResultCallback(
    private val activity: TimeEventActivity,
    private val type: Int
) : ActivityResultCallback<ActivityResult> {


    @Override
    override fun onActivityResult(result: ActivityResult) {
        when(type){
            0 -> {
                activity.updateClockButtonStyle()
                if (CoreHelpers.hasLocationPermission(WeakReference(activity))) {
                    activity.hasPendingLocationCheck = true
                }
            }
            else -> {
                // Any other type marks the check pending only on RESULT_OK.
                if (result.resultCode == Activity.RESULT_OK) {
                    activity.hasPendingLocationCheck = true
                }
            }
        }
    }
}
