/*
 * Once an auth token arrives, asks the backend to reset push-notification registration for this
 * device with the given push token. It builds the request from the stored app identifier and
 * device details, then sends it with an authorization header derived from the token response. The
 * result goes to ResetSuccessHandler or ResetFailureHandler on the main thread. The subscription
 * is added to the activity's disposables.
 */
package com.symezo.frontlinemobile.feature.settings.activity

import android.os.Build
import android.provider.Settings
import auth.TokenCallback
import com.symezo.frontlinemobile.feature.jobulator.model.ResetNotificationRequest
import com.symezo.frontlinemobile.service.JobulatorService
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ResetRegistrationCallback(
    private val activity: DiagnosticsActivity,
    val pushToken: String
) : TokenCallback {
    override fun onTokenReceived(response: TokenResponseVO) {
        val activityDisposables = activity.disposable
        val jobulatorService : JobulatorService = activity.featureService
        // A missing identifier is sent as an empty string rather than omitted.
        val appId =
            activity.sharedPreferencesService.preferences.getString(
                "applicationIdentifier",
                null
            ) ?: ""
        val language = JobulatorService.getDeviceLanguage()
        val manufacturer = Build.MANUFACTURER
        val deviceModel = Build.MODEL
        // Reports the SDK level with an Android prefix, e.g. "Android 33" on API 33.
        val apiVersion = "Android ${Build.VERSION.SDK_INT}"
        // Device name is UNKNOWN if the setting is not available
        val contentResolver = activity.contentResolver
        val deviceName = Settings.Global.getString(contentResolver, "device_name") ?: "UNKNOWN"
        val resetNotificationRequest = ResetNotificationRequest(
            appInstanceId = appId,
            token = pushToken,
            language = language,
            manufacturer = manufacturer,
            model = deviceModel,
            osLevel = apiVersion,
            deviceNickname = deviceName
        )
        // The same push token goes to the success handler, which records it as registered only
        // when the server answers with status code 0.
        val disposable = jobulatorService.deviceAPI.resetNotification(
            jobulatorService.networkHeaderManager.buildAuthorizationHeader(response),
            resetNotificationRequest
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(
                ResetSuccessHandler(activity, pushToken),
                ResetFailureHandler(activity)
            )
        activityDisposables.add(disposable)
    }
}
