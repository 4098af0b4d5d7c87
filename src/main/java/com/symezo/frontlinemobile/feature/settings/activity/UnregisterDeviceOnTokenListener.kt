/*
 * When a token arrives, this sends a request to unregister the device from notifications with the
 * LOGGED_OUT reason, authorized by a header built from that token. The request runs on the IO
 * scheduler and reports back on the main thread. The observer takes the error consumer first and
 * PushTokenHandler as the completion action. On error it hides the progress view, stores the
 * failure text and a timestamp, shows a toast and logs out.
 */
package com.symezo.frontlinemobile.feature.settings.activity

import android.view.View
import android.widget.Toast
import auth.TokenCallback
import com.symezo.common.view.AppToast
import com.symezo.frontlinemobile.feature.home.activity.ValueConsumerAdapter
import com.symezo.frontlinemobile.feature.jobulator.model.UnregisterDeviceRequestBody
import com.symezo.frontlinemobile.feature.jobulator.model.UnregistrationReason
import com.symezo.frontlinemobile.model.BFFErrorThrowable
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import app.scheduler.MainScheduler
import io.reactivex.internal.observers.CallbackCompletableObserver
import org.joda.time.LocalDateTime
import io.reactivex.schedulers.Schedulers

class UnregisterDeviceOnTokenListener(private val activity: SettingsActivity) : TokenCallback {
    override fun onTokenReceived(vo: TokenResponseVO) {
        val disposable = activity.disposable
        val jobulatorService = activity.jobulatorService
        val reason = UnregistrationReason.LOGGED_OUT
        val applicationIdentifier =
            activity.sharedPreferencesService.preferences.getString("applicationIdentifier", null) ?: ""
        val body = UnregisterDeviceRequestBody(applicationIdentifier, reason.description)
        val request = jobulatorService.deviceAPI
            .unregisterForNotification(jobulatorService.networkHeaderManager.buildAuthorizationHeader(vo), body)
            .subscribeOn(Schedulers.io())
            .observeOn(MainScheduler.mainThread())
        val observer = CallbackCompletableObserver(
            ValueConsumerAdapter({ e: Any? ->
                activity.binding.progressSettings.visibility = View.GONE
                // The cast requires every error delivered here to be a BFFErrorThrowable.
                val throwable = e as BFFErrorThrowable
                val errMessage = throwable.getBFFErrorString(activity.resources)
                val sharedPreferencesService = activity.sharedPreferencesService
                // For example, the stored value is the LOGGED_OUT description, then ": ", then the
                // BFF error message.
                val lastUnregistrationError = "${UnregistrationReason.LOGGED_OUT.description}: $errMessage"
                // Both keys are written in one editor while holding the service's lock, so code
                // that locks the same object sees them change together; apply() saves them
                // asynchronously.
                synchronized(sharedPreferencesService) {
                    val editor = sharedPreferencesService.preferences.edit()
                    editor.putString("lastFailedUnregistrationReason", lastUnregistrationError)
                    editor.putString("lastFailedUnregistrationTimestamp", LocalDateTime().toString())
                    editor.apply()
                }
                AppToast.showTextToast(activity, errMessage, Toast.LENGTH_LONG)
                // Logging out still happens after a failed unregistration.
                activity.logOut()
            }, 21
            ),
            PushTokenHandler(activity)
        )
        request.subscribe(observer)
        // Adding the observer to the activity's composite means disposing that composite cancels
        // an in-flight request.
        disposable.add(observer)
    }
}
