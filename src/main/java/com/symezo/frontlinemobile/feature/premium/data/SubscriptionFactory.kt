/*
 * Gives callers the injected subscription manager and reports whether substitute premium features
 * are enabled in the session's mobile configuration. Both fields are injected in the constructor
 * through the application's component, so they are ready once construction returns.
 */
package com.symezo.frontlinemobile.feature.premium.data

import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.feature.premium.listener.ISubscriptionManager
import com.symezo.frontlinemobile.service.SessionStorageService
import javax.inject.Inject

class SubscriptionFactory(application: FLApplication) {

    @Inject
    lateinit var iSubscriptionManager: ISubscriptionManager

    @Inject
    lateinit var sessionStorageService: SessionStorageService

    var isSubscriptionSDKInitialized = false

    init {
        application.mainComponent.inject(this)
    }

    fun getSubscriptionManager(): ISubscriptionManager {
        return iSubscriptionManager
    }

    /**
     * Returns false when no mobile configuration is stored in the session.
     */
    fun isSubstitutePremiumFeaturesAvailable() =
        sessionStorageService.mobileConfiguration?.isSubstitutePremiumFeaturesAvailable() ?: false
}
