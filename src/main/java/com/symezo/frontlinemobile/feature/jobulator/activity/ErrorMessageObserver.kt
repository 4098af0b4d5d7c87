/*
 * Handles an error message for JobListActivity by hiding the list progress indicator and showing
 * the message as a long toast on the application context.
 */
package com.symezo.frontlinemobile.feature.jobulator.activity

import android.view.View
import android.widget.Toast
import com.symezo.common.view.AppToast

internal class ErrorMessageObserver(val activity: JobListActivity) : (String) -> Unit {

    override fun invoke(errorMessage: String) {
        activity.jobListProgress.visibility = View.GONE
        AppToast.ToastHelper.showTextToast(
            activity.applicationContext, errorMessage, Toast.LENGTH_LONG
        )
    }

}
