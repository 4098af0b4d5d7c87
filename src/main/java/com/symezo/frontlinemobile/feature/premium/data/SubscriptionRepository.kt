/*
 * The repository gets its subscription factory injected through the application's main component
 * when it is built. It then passes listener registration, product listing, purchases, status and
 * details lookups to the manager the factory supplies. The suspend methods return nothing, so any
 * result can reach the caller only through the listener passed in.
 */
package com.symezo.frontlinemobile.feature.premium.data

import android.app.Activity
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.feature.premium.listener.ISubscriptionResponseListener
import com.symezo.frontlinemobile.feature.premium.listener.UpdatedSubscriptionStatusListener
import com.symezo.frontlinemobile.feature.premium.model.Product
import java.lang.ref.WeakReference
import javax.inject.Inject

/**
 * Forwards every call unchanged to subscriptionFactory.getSubscriptionManager(), which is read again on
 * each call.
 */
class SubscriptionRepository(application: FLApplication) {

    /**
     * Set only by the inject call in init; reading it before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var subscriptionFactory: SubscriptionFactory

    init {
        // This must run during construction so that every method below finds the factory already
        // set.
        application.mainComponent.inject(this)
    }

    fun setUpdatedSubscriptionStatusListener(listener: UpdatedSubscriptionStatusListener) {
        subscriptionFactory.getSubscriptionManager().setUpdatedSubscriptionStatusListener(listener)
    }

    suspend fun getProducts(listener: ISubscriptionResponseListener) {
        subscriptionFactory.getSubscriptionManager().getProducts(listener)
    }

    suspend fun purchaseProduct(
        product: Product,
        activity: WeakReference<Activity>,
        iSubscriptionResponseListener: ISubscriptionResponseListener,
    ) {
        subscriptionFactory.getSubscriptionManager().purchaseProduct(
            product,
            activity,
            iSubscriptionResponseListener,
        )
    }

    suspend fun getSubscriptionStatus(listener: ISubscriptionResponseListener) {
        subscriptionFactory.getSubscriptionManager().getSubscriptionStatus(listener)
    }

    suspend fun getSubscriptionDetails(listener: ISubscriptionResponseListener) {
        subscriptionFactory.getSubscriptionManager().getSubscriptionDetails(listener)
    }
}
