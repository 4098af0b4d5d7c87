/*
 * Serves the landing page as both its pull-to-refresh listener and an activity result callback. A
 * refresh stops the spinner at once, then requests a new access token that
 * TimeClockLandingPageTokenCallback uses to reload attendance. A RESULT_CANCELED result clears
 * locationRequestActive, RESULT_OK sets locationRequestPending, and any other code changes
 * nothing.
 */
package com.symezo.frontlinemobile.feature.timeclock.activity

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class TimeClockLandingPageRefreshCallback(private val activity: TimeClockLandingPageActivity
) : ActivityResultCallback<ActivityResult>, SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        if (activity.swipeRefreshLayout != null) activity.swipeRefreshLayout?.setRefreshing(false)
        activity.mTokenManager.requestAccessToken(TimeClockLandingPageTokenCallback(activity))
    }


    @Override
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_CANCELED) {
            activity.locationRequestActive = false
        } else if (result.resultCode == Activity.RESULT_OK) {
            activity.locationRequestPending = true
        }
    }
}
