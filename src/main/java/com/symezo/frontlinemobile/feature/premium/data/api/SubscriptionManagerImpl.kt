/*
 * Wraps the RevenueCat Purchases SDK behind ISubscriptionManager and turns its callbacks into
 * Response objects for an ISubscriptionResponseListener. initSubscriptionSdk has to run first: it
 * configures the shared Purchases instance and sets the configured flag, which each request checks
 * before touching Purchases.sharedInstance. Until then, requests get empty answers or a purchase
 * failure, posted to the main thread. Subscription data is read from the single entitlement
 * premiumEntitlementId and converted by SubscriptionDataMapper. Both purchaseProduct and
 * setUpdatedSubscriptionStatusListener assign the SDK's one updatedPurchaserInfoListener, so
 * whichever runs later replaces the other's.
 */
package com.symezo.frontlinemobile.feature.premium.data.api

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.feature.premium.listener.ISubscriptionManager
import com.symezo.frontlinemobile.feature.premium.listener.ISubscriptionResponseListener
import com.symezo.frontlinemobile.feature.premium.listener.UpdatedSubscriptionStatusListener
import com.symezo.frontlinemobile.feature.premium.model.Product
import com.symezo.frontlinemobile.feature.premium.model.Response
import com.symezo.frontlinemobile.feature.premium.model.SubscriptionStatus
import com.symezo.frontlinemobile.feature.premium.util.SubscriptionErrorHandler
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.PurchaserInfo
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.getOfferingsWith
import com.revenuecat.purchases.getPurchaserInfoWith
import com.revenuecat.purchases.interfaces.ReceiveOfferingsListener
import com.revenuecat.purchases.interfaces.UpdatedPurchaserInfoListener
import com.revenuecat.purchases.purchasePackageWith
import java.lang.ref.WeakReference

class SubscriptionManagerImpl(val application:FLApplication) : ISubscriptionManager {
    // RevenueCat public API key
    private val apiKey = "YOUR_REVENUECAT_API_KEY"

    // revenueCat entitlement ID
    private val premiumEntitlementId = "sub_entitlement"

    /**
     * Set once Purchases.configure has run. Until then no store can be asked, so every request is
     * answered as having no subscription: no products, no status, a failed purchase.
     */
    private var configured = false

    init {
        application.mainComponent.inject(this)
    }

    /**
     * The userId becomes the RevenueCat app user id. setAttributes has to come after configure,
     * because it reads Purchases.sharedInstance, which exists only once the SDK is configured.
     */
    override suspend fun initSubscriptionSdk(userId: String, name: String, email: String) {
        Purchases.debugLogsEnabled = false
        Purchases.configure(application.applicationContext, apiKey, userId)
        configured = true
        setAttributes(name, email)
    }

    private fun setAttributes(name: String?, email: String?) {
        Purchases.sharedInstance.setDisplayName(name)
        Purchases.sharedInstance.setEmail(email)
    }

    /**
     * Looks up the package in the current offering, launches the store purchase from the activity,
     * and reports success only when the purchase leaves the premium entitlement active.
     */
    override suspend fun purchaseProduct(product: Product, activity: WeakReference<Activity>, listener: ISubscriptionResponseListener) {
        if (!configured) {
            answerOnMainThread { SubscriptionErrorHandler.handleError(Response.ErrorCode.PURCHASE_FAILED, "The subscription service is not set up", listener) }
            return
        }
        val showPurchaseError: (Response.ErrorCode, PurchasesError) -> Unit = { errorCode, error ->
            SubscriptionErrorHandler.handleError(errorCode, error.message, listener)
        }

        // An inactive or absent entitlement sends no response at all, so the listener hears
        // nothing in that case.
        val checkForEntitlement: (PurchaserInfo) -> Unit = { purchaserInfo ->
            if(purchaserInfo.entitlements[premiumEntitlementId]?.isActive == true) {
                val subscriptionStatus = SubscriptionDataMapper.convertRCPurchaseInfo(
                    purchaserInfo.entitlements.get(
                        premiumEntitlementId
                    )
                )

                listener.onResponse(Response.Success(subscriptionStatus))
            }
        }

        // This also catches purchaser updates that arrive outside the purchase callback. It
        // replaces any listener installed by setUpdatedSubscriptionStatusListener.
        Purchases.sharedInstance.updatedPurchaserInfoListener = UpdatedPurchaserInfoListener {
            checkForEntitlement.invoke(it)
        }

        // If there is no current offering, a null package list goes to findRCPackage.
        Purchases.sharedInstance.getOfferingsWith(
            onSuccess = { offerings ->
                val selectedPackage = SubscriptionDataMapper.findRCPackage(product.id, offerings.current?.availablePackages)
                if (selectedPackage != null && activity.get() != null) {
                    // The weak reference is read twice. The null check guards the second read only
                    // as long as the activity has not been collected in between.
                    Purchases.sharedInstance.purchasePackageWith(activity.get()!!, selectedPackage,
                        onError = { error: PurchasesError, isCancellation: Boolean ->
                            if(!isCancellation){
                                showPurchaseError.invoke(Response.ErrorCode.PURCHASE_FAILED, error)
                            }else{
                                showPurchaseError.invoke(Response.ErrorCode.USER_CANCELED_PURCHASE, error)
                            }
                        },
                        onSuccess = { _, purchaserInfo ->
                            checkForEntitlement.invoke(purchaserInfo)
                        }
                    )
                } else {
                    // This covers both a product id with no matching package and an activity that
                    // is no longer alive.
                    SubscriptionErrorHandler.handleError(Response.ErrorCode.PURCHASE_FAILED, "Error while purchasing the product", listener)
                }
            }
        )

    }

    override suspend fun getProducts(listener: ISubscriptionResponseListener) {
        if (!configured) {
            // The unconfigured answer is a success with an empty list, not an error.
            answerOnMainThread { listener.onResponse(Response.Success(emptyList<Product>())) }
            return
        }
        // Product ids come only from the packages of the current offering; other offerings are not
        // listed.
        Purchases.sharedInstance.getOfferingsWith(
            onSuccess = { offerings ->
                val productList = SubscriptionDataMapper.convertRCProductList(offerings.current?.availablePackages)
                listener.onResponse(Response.Success(productList))
            },
            onError = {error ->
                SubscriptionErrorHandler.handleError(Response.ErrorCode.GET_OFFERINGS_FAILED, error.message, listener)
            }
        )
    }

    override suspend fun getSubscriptionStatus(listener: ISubscriptionResponseListener) {
        if (!configured) {
            // A success carrying null means there is no known subscription.
            answerOnMainThread { listener.onResponse(Response.Success<SubscriptionStatus?>(null)) }
            return
        }
        Purchases.sharedInstance.getPurchaserInfoWith(
            onSuccess = {
                val subscriptionStatus = SubscriptionDataMapper.convertRCPurchaseInfo(it.entitlements[premiumEntitlementId])
                listener.onResponse(Response.Success(subscriptionStatus))
            }, onError = {
                SubscriptionErrorHandler.handleError(Response.ErrorCode.GET_SUBSCRIPTION_STATUS_FAILED, it.message, listener)
            })
    }

    /**
     * Like getSubscriptionStatus, but it then fetches offerings so getPlan can fill in planType.
     * The response is sent only after that second call finishes.
     */
    override suspend fun getSubscriptionDetails(listener: ISubscriptionResponseListener) {
        if (!configured) {
            answerOnMainThread { listener.onResponse(Response.Success<SubscriptionStatus?>(null)) }
            return
        }
        Purchases.sharedInstance.getPurchaserInfoWith(
            onSuccess = {
                val subscriptionStatus = SubscriptionDataMapper.convertRCPurchaseInfo(it.entitlements[premiumEntitlementId])
                Purchases.sharedInstance.getOfferings(object :
                    ReceiveOfferingsListener {
                    override fun onReceived(offerings: Offerings) {
                        val planType: String? =  SubscriptionDataMapper.getPlan(offerings, subscriptionStatus)
                        // planType is set only when getPlan finds a plan and a status exists;
                        // otherwise the status goes out unchanged, or as null.
                        planType?.let {
                                subscriptionStatus?.planType = planType
                        }

                        listener.onResponse(Response.Success(subscriptionStatus))
                    }

                    override fun onError(error: PurchasesError) {
                        //If getOfferings method fails error is ignored to return the user subscription data
                        listener.onResponse(Response.Success(subscriptionStatus))
                    }
                })
            }, onError = {
                SubscriptionErrorHandler.handleError(Response.ErrorCode.GET_SUBSCRIPTION_STATUS_FAILED, it.message, listener)
            })
    }

    /**
     * Posting means an unconfigured answer reaches the listener on the main looper after the
     * calling function has returned, not inside the call.
     */
    private fun answerOnMainThread(answer: () -> Unit) {
        Handler(Looper.getMainLooper()).post(answer)
    }

    override fun setUpdatedSubscriptionStatusListener(listener: UpdatedSubscriptionStatusListener) {
        // Without a configured SDK no status can change, so there is nothing to listen to.
        if (!configured) return
        // Every purchaser update is mapped through the premium entitlement.
        Purchases.sharedInstance.updatedPurchaserInfoListener = UpdatedPurchaserInfoListener { purchaserInfo ->
            val subscriptionStatus = SubscriptionDataMapper.convertRCPurchaseInfo(purchaserInfo.entitlements[premiumEntitlementId])
            // Updates that map to null are dropped, so the listener only ever receives a non-null
            // status.
            subscriptionStatus?.let { listener.onUpdatedSubscriptionStatus(subscriptionStatus) }
        }
    }

}
