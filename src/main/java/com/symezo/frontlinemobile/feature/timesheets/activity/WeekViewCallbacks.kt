/*
 * One object acts as both the pull-to-refresh listener and the activity-result callback for the
 * week view.
 */
package com.symezo.frontlinemobile.feature.timesheets.activity

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.view.SnackbarHelper

class WeekViewCallbacks(
    val activity: TimeSheetsWeekViewActivity,
) : ActivityResultCallback<ActivityResult>, SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        activity.loadTimeSheets(0L, showLoading = true)
    }

    override fun onActivityResult(result: ActivityResult) {
        // Results other than RESULT_OK are ignored. On success the screen is flagged to refresh on
        // resume rather than reloaded here.
        if (result.resultCode == Activity.RESULT_OK) {
            activity.refreshOnResume = true
            val message = result.data?.getStringExtra("time_entry_intent_message")
            // isNullOrEmpty covers three cases with one check: no result intent, no message extra,
            // or an empty string. In all three, no snackbar is shown.
            if (!message.isNullOrEmpty()) {
                // The dismiss action only closes the snackbar.
                SnackbarHelper.showSnackbar(
                    activity.weekTotalContainer,
                    message,
                    R.string.dismiss,
                    activity.weekTotalContainer
                ) {
                    // no-op
                }
            }
        }
    }
}
