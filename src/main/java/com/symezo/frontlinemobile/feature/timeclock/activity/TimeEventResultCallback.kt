/*
 * Handles two kinds of activity result for the time event screen, chosen by type. Type 0 copies a
 * returned comment into the comment field. Any other type restyles the clock button and saves the
 * user's products, then uses the result code. A cancelled result opens LocationServicesActivity
 * through serviceLauncher, and RESULT_OK marks a location check pending.
 */
package com.symezo.frontlinemobile.feature.timeclock.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.symezo.frontlinemobile.location.activity.LocationServicesActivity

class TimeEventResultCallback(
    private val activity: TimeEventActivity,
    private val type: Int
) : ActivityResultCallback<ActivityResult> {


    @Override
    override fun onActivityResult(result: ActivityResult) {
        when(type){
            0 -> {
                val intent: Intent? = result.data

                var extras: Bundle? = null
                // A missing result intent or extras bundle ends the handler here. A missing
                // "commentKey" string also leaves the current comment as it is.
                if (intent != null) {
                    extras = intent.extras
                }
                if (extras == null) return
                val comment = extras.getString("commentKey")
                if (comment != null) {
                    activity.commentTextView.text = comment
                }
            }
            else -> {
                // The button is restyled before the result code is looked at, so every code,
                // including ones not handled below, refreshes it.
                activity.updateClockButtonStyle()

                activity.sharedPreferencesService
                    .saveUserProducts(activity.userProductsService.userProducts)

                if (result.resultCode == Activity.RESULT_CANCELED) {
                    val locationServicesActivityIntent: Intent = Intent(
                        activity,
                        LocationServicesActivity::class.java
                    )
                    activity.serviceLauncher.launch(locationServicesActivityIntent)
                } else if (result.resultCode == Activity.RESULT_OK) {
                    activity.hasPendingLocationCheck = true
                }
            }
        }
    }
}
