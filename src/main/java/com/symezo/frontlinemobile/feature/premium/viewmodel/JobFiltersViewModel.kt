/*
 * Publishes subscription responses into _statusLiveData from SubscriptionBaseViewModel. Errors go
 * in whole and successes go in as their responseData only, so observers must check the value's
 * type.
 */
package com.symezo.frontlinemobile.feature.premium.viewmodel

import android.app.Application
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.feature.premium.model.Response

class JobFiltersViewModel(application: Application) : SubscriptionBaseViewModel(application) {
    init {
        (application as FLApplication).mainComponent.inject(this)
    }

    override fun handleErrorResponse(error: Response.Error) {
        _statusLiveData.value = error
    }

    override fun handleSuccessResponse(response: Response.Success<*>) {
        _statusLiveData.value = response.responseData
    }
}
