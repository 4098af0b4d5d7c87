/*
 * Fetches the mobile configuration from the server and hands its two time values to the
 * available-jobs and accepted-jobs caches before passing the configuration to the caller. The
 * request sends a fixed version and the Android platform as query parameters, along with the
 * selected organization id. Nothing runs until the returned Single is subscribed, and each
 * subscription makes its own request. The logout and failed-restart event handlers reset the
 * stored organization and configuration pair to null and the last fetch time to zero.
 */
package com.symezo.frontlinemobile.service

import com.symezo.common.service.DateService
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.feature.jobulator.util.AcceptedJobsUtil
import com.symezo.frontlinemobile.feature.jobulator.util.AvailableJobsUtil
import com.symezo.frontlinemobile.model.MobileConfiguration
import com.symezo.frontlinemobile.service.API.ConfigurationAPI
import com.symezo.frontlinemobile.service.events.FailedToReStartSessionEvent
import com.symezo.frontlinemobile.service.events.LogOutEvent
import io.reactivex.Single
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Fetches the mobile configuration for the app version and platform from the server
 * and applies its rate limits to the job caches.
 */
class ForcedUpdateService(flApplication: FLApplication) {

    /**
     * Query parameter keys, plus the platform value sent with every configuration request.
     */
    companion object {
        const val VERSION = "version"
        const val PLATFORM = "platform"
        const val ANDROID = "Android"
    }

    @Inject
    lateinit var configurationAPI: ConfigurationAPI

    @Inject
    lateinit var dateService: DateService

    /**
     * Zero means no fetch time is recorded; clearUserProducts sets it back to zero.
     */
    private var lastMobileConfigurationFetchTime: Long = 0
    private var mOrgMobileConfigurationPair: Pair<String, MobileConfiguration>? = null

    init {
        // Injection has to run before any call touches configurationAPI or dateService, or the
        // lateinit fields throw when they are read.
        flApplication.mainComponent.inject(this)
    }

    /**
     * Attempt to retrieve mobile configuration
     */
    fun retrieveMobileConfiguration(selectedOrganizationId: String?): Single<MobileConfiguration> = Single.create { emitter ->

        val queryParameters = mutableMapOf<String, String>(Pair(VERSION, "10.21"), Pair(PLATFORM, ANDROID))
        // The inner request is subscribed each time the outer Single is subscribed, so every
        // subscriber triggers a separate network call.
        configurationAPI.getMobileConfiguration(queryParameters, selectedOrganizationId).subscribe({ mobileConfiguration ->
            AvailableJobsUtil.setRateLimit(mobileConfiguration.rateLimitingInSeconds)
            // Accepted jobs take cacheTimeInSeconds, while available jobs take
            // rateLimitingInSeconds.
            AcceptedJobsUtil.setRateLimit(mobileConfiguration.cacheTimeInSeconds)

            // Success is emitted only after both limits are set, so subscribers already see the
            // updated cache limits.
            emitter.onSuccess(mobileConfiguration)
        },
            {error ->
                emitter.onError(error)
            })
    }


    ///////////
    //region Events
    ///////////
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogOut(event: LogOutEvent?) {
        clearUserProducts()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSessionFailedToRestart(event: FailedToReStartSessionEvent?) {
        clearUserProducts()
    }

    /**
     * Both logout and a failed session restart come here, which makes the next state look as if
     * nothing was ever fetched.
     */
    private fun clearUserProducts() {
        mOrgMobileConfigurationPair = null
        lastMobileConfigurationFetchTime = 0
    }
    //endregion
}
