/*
 * Handles two events for the day view activity: the result of a screen it launched, and a swipe to
 * refresh. An OK result sets the activity's firstResume flag and, when the result carries a
 * non-empty message, shows it in a snackbar. A refresh reloads the timesheets.
 */
package com.symezo.frontlinemobile.feature.timesheets.activity

import android.app.Activity
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.view.SnackbarHelper

internal class TimeSheetsDayViewListener(
        private val activity: TimeSheetsDayViewActivity
) : ActivityResultCallback<ActivityResult>, SwipeRefreshLayout.OnRefreshListener {

    /*
     * This is the handler method for activities started for results.
     */
    override fun onActivityResult(result: ActivityResult) {
        // Any other result code, including a cancel, is ignored and leaves firstResume unchanged.
        if (result.resultCode == Activity.RESULT_OK) {
            activity.firstResume = true
            // Display the message returned by the finished activity.
            result.data?.let { it ->
                val errorMessage = it.getStringExtra("time_entry_intent_message") ?: return
                // The return above leaves the whole method when the extra is missing; an empty
                // message shows nothing.
                if (errorMessage.isNotEmpty()) {
                    // The action listener is empty, so the dismiss button does nothing here beyond
                    // what SnackbarHelper itself does.
                    SnackbarHelper.showSnackbar(
                            activity.scrollView,
                            errorMessage,
                            R.string.dismiss,
                            activity.dayTotalContainer,
                            View.OnClickListener { }
                    )
                }
            }
        }
    }

    override fun onRefresh() {
        // When a swipe refresh is engaged, reload the timesheets.
        activity.loadTimeSheets(0L, true)
    }
}
