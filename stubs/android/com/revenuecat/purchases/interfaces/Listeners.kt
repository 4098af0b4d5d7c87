// Stand-in for the RevenueCat Purchases SDK's listener interfaces (com.revenuecat.purchases 4.x).
// See ../Purchases.kt.
package com.revenuecat.purchases.interfaces

import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.PurchaserInfo
import com.revenuecat.purchases.PurchasesError

interface ReceiveOfferingsListener {
    fun onReceived(offerings: Offerings)
    fun onError(error: PurchasesError)
}

fun interface UpdatedPurchaserInfoListener {
    fun onReceived(purchaserInfo: PurchaserInfo)
}
