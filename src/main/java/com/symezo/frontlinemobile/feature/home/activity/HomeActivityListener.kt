/*
 * Bundles three HomeActivity callbacks in one object: an activity result that sets location flags,
 * completion of the push token task, and swipe-to-refresh. Each one writes its state back into the
 * activity and keeps none of its own.
 */
package com.symezo.frontlinemobile.feature.home.activity

import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.symezo.frontlinemobile.R
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class HomeActivityListener(private val activity: HomeActivity): OnCompleteListener<String?>, SwipeRefreshLayout.OnRefreshListener, ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        // RESULT_OK marks location updates as running and RESULT_CANCELED clears
        // locationRequested; any other result code changes nothing.
        when (result.resultCode) {
            RESULT_OK -> {
                activity.locationUpdating = true
            }

            RESULT_CANCELED -> {
                activity.locationRequested = false
            }
        }

    }

    override fun onComplete(task: Task<String?>) {
        if (task.isSuccessful) {
            // A successful task with a null token does nothing. A non-null token goes with the
            // activity into JobulatorRegistrar for the access-token request, and a failed task
            // shows the push registration failure message.
            task.result?.let { token ->
                activity.mTokenManager.requestAccessToken(JobulatorRegistrar(activity, token))
            }
        } else
            activity.showMessage(activity.resources.getString(R.string.push_register_failure_msg))
    }

    override fun onRefresh() {
        for (widget in activity.refreshableWidgets) {
            widget.refresh()
        }
        // Stops the spinner once every widget's refresh call has returned.
        activity.binding.swipeRefreshLayout.isRefreshing = false
    }
}
