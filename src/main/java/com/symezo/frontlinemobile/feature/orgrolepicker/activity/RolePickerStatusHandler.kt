/*
 * Handles each value sent to the role picker's status observer. A StateData result hides the
 * spinner, is passed to the activity's processServiceState, and then triggers the logged-in
 * user-type analytics event. A Throwable hides the spinner and shows a login error built from the
 * backend error details. Any other value, including null, is ignored.
 */
package com.symezo.frontlinemobile.feature.orgrolepicker.activity

import android.view.View
import androidx.lifecycle.Observer
import com.symezo.frontlinemobile.logging.manager.LogMetaData
import com.symezo.frontlinemobile.model.BFFErrorThrowable
import com.symezo.frontlinemobile.service.StateData
import app.helper.SendUserTypeLoggedInEvent

class RolePickerStatusHandler(private val activity: RolePickerActivity) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (value) {
            is StateData -> {
                // Once the activity is destroyed its views must not be touched, so the result is
                // dropped here.
                if (activity.isDestroyed) {
                    return
                }

                activity.circularProgressBar.visibility = View.GONE

                activity.processServiceState(value)

                SendUserTypeLoggedInEvent(activity.userProductsService, activity.analyticsService, activity.resources)
            }
            is Throwable -> {
                activity.circularProgressBar.visibility = View.GONE
                val errorPayload = BFFErrorThrowable.getErrorDetail("RolePicker|Continue|GetStatus failed", value)
                activity.getStatusHelper.showLoginError(
                    activity,
                    errorPayload.errorDetail,
                    LogMetaData(errorPayload.requestId ?: "", "handleGetStatusResponse", "RolePickerActivity")
                )
            }
        }
    }
}
