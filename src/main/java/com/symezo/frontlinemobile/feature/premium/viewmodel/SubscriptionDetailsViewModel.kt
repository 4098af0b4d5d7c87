package com.symezo.frontlinemobile.feature.premium.viewmodel

import android.app.Application
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.feature.premium.listener.ISubscriptionResponseListener
import com.symezo.frontlinemobile.feature.premium.model.Response
import com.symezo.frontlinemobile.feature.premium.model.SubscriptionStatus

class SubscriptionDetailsViewModel(application: Application) :
    SubscriptionBaseViewModel(application), ISubscriptionResponseListener {

    /**
     * Must run before any base-class method, because they read the lateinit repository and
     * factory.
     */
    init {
        (application as FLApplication).mainComponent.inject(this)
    }
    //--------------------- OVERRIDDEN METHODS --------------------------------//
    /**
     * Populates statusLiveData with the error object.
     * @param error The error response received from the repository.
     */
    override fun handleErrorResponse(error: Response.Error) {
        // Ignores requestCode, so every error, whatever the request, goes to statusLiveData.
        _statusLiveData.value = error
    }

    /**
     * Populates statusLiveData with the response data.
     * @param response The success response received from the repository.
     */
    override fun handleSuccessResponse(response: Response.Success<*>) {
        _statusLiveData.value = response.responseData
    }

    /**
     * Gets called by the subscription repository when a new subscription status is to be reported.
     * Gets the subscription details and populates status live data accordingly.
     * @param subscriptionStatus The updated subscription status received from the repository.
     */
    override fun onUpdatedSubscriptionStatus(subscriptionStatus: SubscriptionStatus?) {
        // The received status itself is discarded. The details fetch sets requestCode to
        // GET_DETAILS, and its result reaches statusLiveData through handleSuccessResponse.
        getSubscriptionDetails()
    }
}
