/*
 * Uses the same status plumbing as the base view model, writing an error whole and a success as
 * its responseData into _statusLiveData. It adds one check that combines the user-products service
 * with FLUtils.
 */
package com.symezo.frontlinemobile.feature.premium.viewmodel

import android.app.Application
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.feature.premium.model.Response
import com.symezo.frontlinemobile.service.UserProductsService
import com.symezo.frontlinemobile.util.FLUtils
import com.symezo.frontlinemobile.util.UserProductsUtils

class SettingsViewModel(application: Application) : SubscriptionBaseViewModel(application) {
    init {
        (application as FLApplication).mainComponent.inject(this)
    }
    /**
     * Because && short-circuits, the application-context check runs only for substitute users.
     */
    fun isSubstituteAndHasEverSubscribed(userProductsService: UserProductsService): Boolean = UserProductsUtils.isSubstituteUser(userProductsService) && FLUtils.isUserEverSubscribed(getApplication<Application>())

    override fun handleErrorResponse(error: Response.Error) {
        _statusLiveData.value = error
    }

    override fun handleSuccessResponse(response: Response.Success<*>) {
        _statusLiveData.value = response.responseData
    }
}
