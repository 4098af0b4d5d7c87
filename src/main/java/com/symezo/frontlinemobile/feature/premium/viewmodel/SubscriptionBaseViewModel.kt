package com.symezo.frontlinemobile.feature.premium.viewmodel

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.symezo.frontlinemobile.feature.premium.data.SubscriptionFactory
import com.symezo.frontlinemobile.feature.premium.data.SubscriptionRepository
import com.symezo.frontlinemobile.feature.premium.listener.ISubscriptionResponseListener
import com.symezo.frontlinemobile.feature.premium.listener.UpdatedSubscriptionStatusListener
import com.symezo.frontlinemobile.feature.premium.model.Product
import com.symezo.frontlinemobile.feature.premium.model.Response
import com.symezo.frontlinemobile.feature.premium.model.SubscriptionStatus
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Subclasses route each repository response to one of the LiveData fields below, usually by
 * checking requestCode.
 */
abstract class SubscriptionBaseViewModel(application: Application) :
    AndroidViewModel(application), ISubscriptionResponseListener, UpdatedSubscriptionStatusListener {
    /**
     * Both injected fields are lateinit. Each subclass injects itself in its init block, and any
     * method here throws UninitializedPropertyAccessException if called before that.
     */
    @Inject
    lateinit var subscriptionRepository: SubscriptionRepository
    @Inject
    lateinit var subscriptionFactory: SubscriptionFactory

    /**
     * Holds only the most recently started request, and responses are routed by its value when
     * they arrive. Reading it before any request starts throws, but onResponse only follows a
     * request.
     */
    protected lateinit var requestCode: RequestCode

    //---------------------- LIVE DATA ----------------------------/

    /* Objects of type Response.Success.responseData or Response.Error */

    protected val _getProductsLiveData = MutableLiveData<Any>()
    val getProductsLiveData: LiveData<Any> get() = _getProductsLiveData

    protected val _purchaseLiveData = MutableLiveData<Any>()
    val purchaseLiveData: LiveData<Any> get() = _purchaseLiveData

    protected val _statusLiveData = MutableLiveData<Any>()
    val statusLiveData: LiveData<Any> get() = _statusLiveData

    //--------------------- METHODS -------------------------//

    /**
     * Fetches the list of products from the subscription repository in a background coroutine.
     */
    fun getProducts() {
        // Set before the launch so the code is already in place when the repository calls back.
        requestCode = RequestCode.GET_PRODUCTS
        // Runs on the IO dispatcher and is cancelled with viewModelScope when the view model is
        // cleared.
        viewModelScope.launch(Dispatchers.IO) {
            subscriptionRepository.getProducts(this@SubscriptionBaseViewModel)
        }
    }

    /**
     * Purchases the selected product in a background coroutine.
     * @param product The product to be purchased.
     * @param activity The activity context for the purchase flow, wrapped in a WeakReference.
     */
    fun purchaseProduct(product: Product, activity: WeakReference<Activity>) {
        requestCode = RequestCode.PURCHASE_PRODUCT
        viewModelScope.launch(Dispatchers.IO) {
            subscriptionRepository.purchaseProduct(product, activity, this@SubscriptionBaseViewModel)
        }
    }

    /**
     * Fetches the current subscription status of the user from the repository in a background coroutine.
     */
    fun getSubscriptionStatus() {
        // Only requested when substitute premium features are available
        if (subscriptionFactory.isSubstitutePremiumFeaturesAvailable()) {
            requestCode = RequestCode.GET_STATUS
            viewModelScope.launch(Dispatchers.IO) {
                subscriptionRepository.getSubscriptionStatus(this@SubscriptionBaseViewModel)
            }
        }
    }

    /**
     * Gets the subscription details from the repository in a background coroutine.
     */
    fun getSubscriptionDetails() {
        requestCode = RequestCode.GET_DETAILS
        viewModelScope.launch(Dispatchers.IO) {
            subscriptionRepository.getSubscriptionDetails(this@SubscriptionBaseViewModel)
        }
    }

    /**
     * Registers this view model as the listener for subscription status updates from the repository.
     */
    fun observeUpdatedSubscriptionStatus() {
        // Only observed when substitute premium features are available
        if (subscriptionFactory.isSubstitutePremiumFeaturesAvailable()) {
            // The registration is skipped entirely when the factory reports no substitute
            // features, so no status updates reach this view model then.
            subscriptionRepository.setUpdatedSubscriptionStatusListener(this)
        }
    }

    /**
     * Gets called by the subscription repository when a new subscription status is to be reported.
     * Populates statusLiveData with the updated status.
     * @param subscriptionStatus The updated subscription status received from the repository.
     */
    override fun onUpdatedSubscriptionStatus(subscriptionStatus: SubscriptionStatus?) {
        // LiveData.setValue asserts the main thread, so the repository must deliver this callback
        // and onResponse on the main thread, not on the IO thread the request ran on.
        _statusLiveData.value = subscriptionStatus
    }

    /**
     * Gets called by the subscription repository when a Response object is returned.
     * @param response The result of the request.
     */
    override fun onResponse(response: Response) {
        handleResponse(response)
    }

    /**
     * Responsible for calling the success/error handler methods of the child classes
     * according to the received response object.
     * @param response The result of the request.
     */
    private fun handleResponse(response: Response) {
        // Anything that is not Success is cast to Error, so any other Response subtype would throw
        // ClassCastException here.
        when (response) {
            is Response.Success<*> -> handleSuccessResponse(response)
            else -> handleErrorResponse(response as Response.Error)
        }
    }

    /**
     * Handles checking the request code and populating live data according to that.
     * This method will be implemented by the child classes themselves.
     * @param response The response object to be processed.
     */
    abstract fun handleSuccessResponse(response: Response.Success<*>)

    /**
     * Handles checking the request code and populating live data according to that.
     * This method will be implemented by the child classes themselves.
     * @param error The error object to be processed.
     */
    abstract fun handleErrorResponse(error: Response.Error)
}
