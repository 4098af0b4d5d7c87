/*
 * Contract for subscription backends. It covers initialisation, purchase, product listing, and
 * status and details queries. The suspend calls report their results through an
 * ISubscriptionResponseListener instead of return values. Separately, a listener can be registered
 * for status updates.
 */
package com.symezo.frontlinemobile.feature.premium.listener

import android.app.Activity
import com.symezo.frontlinemobile.feature.premium.model.Product
import java.lang.ref.WeakReference

interface ISubscriptionManager {

    suspend fun initSubscriptionSdk(userId: String, name: String, email: String)

    suspend fun purchaseProduct(product: Product, activity: WeakReference<Activity>, listener: ISubscriptionResponseListener)

    suspend fun getProducts(listener: ISubscriptionResponseListener)

    suspend fun getSubscriptionStatus(listener: ISubscriptionResponseListener)

    suspend fun getSubscriptionDetails(listener: ISubscriptionResponseListener)

    fun setUpdatedSubscriptionStatusListener(listener: UpdatedSubscriptionStatusListener)
}
