package com.symezo.frontlinemobile.feature.home.activity

import auth.TokenCallback
import com.symezo.frontlinemobile.feature.jobulator.model.DeviceResponse
import com.symezo.frontlinemobile.feature.jobulator.model.RegistrationReason
import com.symezo.frontlinemobile.token.model.TokenResponseVO

class JobulatorRegistrar(
    private val activity: HomeActivity,
    val organizationId: String
) : TokenCallback {

    override fun onTokenReceived(token: TokenResponseVO) {
        val disposable = activity.disposable
        val single = activity.jobulatorService
            .registerDevice(token, organizationId, RegistrationReason.NOT_REGISTERED_BUT_ORG_ENABLED)
            .g(Yb.a_2.b)
            .d(Lb.a_2.a())
        val observer = Rb.d_2<Any?>(
            ValueConsumerAdapter({ value ->
                val response = value as DeviceResponse
                // Both the session flag and the per-organization preference are set only on
                // success. A failure leaves them unchanged.
                activity.sessionStorageService.registered = true
                activity.sharedPreferencesService.setOrganizationRegistered(organizationId, true)
            }, 0),
            ValuePredicateAdapter({ value ->
                val error = value as Throwable
                // The failure message can be null and is passed on as is.
                val message = error.localizedMessage
                val names = HomeActivity.knownWidgetNames
                // A failure only reports the message and does not retry the registration.
                activity.handlePushRegistrationFailure(message)
            }, 0)
        )
        single.a(observer)
        disposable.c(observer)
    }
}
