/*
 * Implements ISubscriptionManager over an in-memory MockPurchases. initSubscriptionSdk must run
 * first, because until then every query and purchase does nothing and never calls the listener.
 * Each result is wrapped in Response.Success and delivered to the listener on the UI thread. This
 * class never produces Response.Error.
 */
package com.symezo.frontlinemobile.feature.premium.data.automation

import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.feature.premium.listener.ISubscriptionManager
import com.symezo.frontlinemobile.feature.premium.listener.ISubscriptionResponseListener
import com.symezo.frontlinemobile.feature.premium.listener.UpdatedSubscriptionStatusListener
import com.symezo.frontlinemobile.feature.premium.model.Product
import com.symezo.frontlinemobile.feature.premium.model.Response
import org.jetbrains.anko.runOnUiThread
import java.lang.ref.WeakReference
import android.app.Activity

class MockSubscriptionManagerImpl(val application: FLApplication) : ISubscriptionManager {
    private var mockPurchases : MockPurchases ?= null

    init {
        application.mainComponent.inject(this)
    }

    /**
     * The arguments are ignored. Calling this again replaces the instance and drops any earlier
     * purchase status.
     */
    override suspend fun initSubscriptionSdk(userId: String, name: String, email: String) {
        mockPurchases = MockPurchases()
    }

    override suspend fun purchaseProduct(product: Product, activity: WeakReference<Activity>, listener: ISubscriptionResponseListener) {
        mockPurchases?.let { handleResult(it.purchaseProduct(product), listener) }
    }

    override suspend fun getProducts(listener: ISubscriptionResponseListener) {
        mockPurchases?.let { handleResult(it.products, listener) }
    }

    override suspend fun getSubscriptionStatus(listener: ISubscriptionResponseListener) {
        mockPurchases?.let { handleResult(it.subscriptionStatus, listener) }
    }

    /**
     * Details come back exactly as the status does, so listeners receive a SubscriptionStatus
     * here.
     */
    override suspend fun getSubscriptionDetails(listener: ISubscriptionResponseListener) {
        getSubscriptionStatus(listener)
    }

    /**
     * A null result, such as a status read before any purchase, is still reported as a Success
     * holding null.
     */
    private fun handleResult(result: Any?, listener: ISubscriptionResponseListener) {
        val response = Response.Success(result)
        application.runOnUiThread { listener.onResponse(response) }
    }

    override fun setUpdatedSubscriptionStatusListener(listener: UpdatedSubscriptionStatusListener) {
    }
}
