/*
 * Handles the backend's reply to a reset-registration request. Status code 0 records the push
 * token as registered and shows a confirmation dialog; any other code shows the server message as
 * a registration error. The progress bar is hidden in both cases.
 */
package com.symezo.frontlinemobile.feature.settings.activity

import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.jobulator.model.ResetNotificationResponse
import java.lang.ref.WeakReference

class ResetSuccessHandler(
    private val activity: DiagnosticsActivity,
    val pushToken: String
) : (ResetNotificationResponse) -> Unit {
    override fun invoke(result: ResetNotificationResponse) {
        // Always clean up UI
        activity.hideProgressBar()
        if (result.statusCode == 0) {
            // A null or empty server message is replaced by the built-in reset message.
            val msg = (if (result.message == null || result.message.isEmpty()) {
                activity.getString(R.string.reset_registration_message)
            } else {
                result.message
            })
            activity.apply {
                sharedPreferencesService.recordPushRegistration(pushToken, true)
                // The dialog receives a WeakReference to the activity rather than the activity
                // itself.
                msg?.let { message -> showMessageDialog(WeakReference(activity), message) }
            }
        } else {
            // Otherwise show the server's error message
            activity.showRegistrationError(result.message)
        }
    }
}
