/*
 * Routes repository results into the products, purchase or status LiveData inherited from the base
 * view model, choosing the target by requestCode, which the base request methods set before
 * launching. One field holds the code, so a response is routed by the code last assigned.
 */
package com.symezo.frontlinemobile.feature.premium.viewmodel

import android.app.Application
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.feature.premium.model.Product
import com.symezo.frontlinemobile.feature.premium.model.Response
import com.symezo.frontlinemobile.feature.premium.util.UIDataMapper

class SubscriptionPurchaseViewModel(application: Application) :
    SubscriptionBaseViewModel(application) {

    /**
     * Injection must run here so the lateinit repository and factory are set before any request
     * method uses them.
     */
    init {
        (application as FLApplication).mainComponent.inject(this)
    }

    //--------------------- OVERRIDDEN METHODS --------------------------------//

    override fun handleErrorResponse(error: Response.Error) {
        // GET_DETAILS errors reach the empty branch and are dropped.
        when (requestCode) {
            RequestCode.GET_PRODUCTS -> _getProductsLiveData.value = error
            RequestCode.PURCHASE_PRODUCT -> _purchaseLiveData.value = error
            RequestCode.GET_STATUS -> _statusLiveData.value = error
            else -> {}
        }
    }

    override fun handleSuccessResponse(response: Response.Success<*>) {
        when (requestCode) {
            // Products are cast to List<Product> and mapped with the application context; other
            // successes pass responseData through unchanged.
            RequestCode.GET_PRODUCTS -> _getProductsLiveData.value =
                UIDataMapper.getUIProductList(
                    getApplication(),
                    response.responseData as List<Product>
                )

            RequestCode.PURCHASE_PRODUCT -> _purchaseLiveData.value = response.responseData
            RequestCode.GET_STATUS -> _statusLiveData.value = response.responseData
            else -> {}
        }
    }
}
