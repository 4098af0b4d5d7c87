/*
 * Registers the device for push messages once an auth token arrives, sending the push token given
 * at construction. The request runs on an IO thread and its outcome is handled on the main thread.
 * Success marks the session and the current organization as registered, and failure hands the
 * error's message to the activity.
 */
package com.symezo.frontlinemobile.feature.home.activity

import auth.TokenCallback
import com.symezo.frontlinemobile.feature.jobulator.model.RegistrationReason
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class JobulatorRegistrar(
    private val activity: HomeActivity,
    val pushToken: String
) : TokenCallback {

    override fun onTokenReceived(token: TokenResponseVO) {
        val disposable = activity.disposable
        // Read when the token arrives, not when the reply comes. For id 42 the saved key is
        // organizationRegistered42, and a null id skips that save.
        val organizationId = activity.userProductsService.getSelectedOrganizationId()
        val observer = activity.jobulatorService
            .registerDevice(token, pushToken, RegistrationReason.NOT_REGISTERED_BUT_ORG_ENABLED)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
            ValueConsumerAdapter({ value ->
                activity.sessionStorageService.isDeviceRegistered = true
                organizationId?.let { activity.sharedPreferencesService.saveBoolean(ORGANIZATION_REGISTERED_KEY + it, true) }
            }, 0),
            ValuePredicateAdapter({ value ->
                val error = value as Throwable
                val message = error.localizedMessage
                activity.handlePushRegistrationFailure(message)
            }, 0)
        )
        disposable.add(observer)
    }

    companion object {
        /** Prefix of the per-organization "device registered" preference. */
        const val ORGANIZATION_REGISTERED_KEY = "organizationRegistered"
    }
}
