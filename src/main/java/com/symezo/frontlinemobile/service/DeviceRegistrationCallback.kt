/*
 * When a token response arrives, the push token is registered with the jobulator service for
 * reason NEW_TOKEN_ARRIVED. The call runs on the IO scheduler and its result is handled on the
 * Android main thread. Success saves the push registration status and marks the session valid.
 * Failure sets isDeviceRegistered to false and stores the reason's description together with the
 * error message.
 */
package com.symezo.frontlinemobile.service

import auth.TokenCallback
import com.symezo.frontlinemobile.feature.jobulator.model.RegistrationReason
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class DeviceRegistrationCallback(private val service: FLFirebaseMessagingService,
                                 val token: String) : TokenCallback
{
    override fun onTokenReceived(vo : TokenResponseVO)
    {
        val reason = RegistrationReason.NEW_TOKEN_ARRIVED
        service.jobulatorService.registerDevice(vo, token, reason)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            service.sharedPreferencesService.savePushRegistrationStatus(true, token)
                            // Only the success path touches session validity; failure leaves it as
                            // it was.
                            service.sessionStorageService.isSessionValid = true
                        },
                        {
                            service.sharedPreferencesService.saveBoolean("isDeviceRegistered", false)
                            service.sharedPreferencesService.saveLastFailedRegistrationReason(RegistrationReason.NEW_TOKEN_ARRIVED.description + ": + Registration failed: " + it.localizedMessage)
                        })
    }
}
