// Stand-in for the RevenueCat Purchases SDK's price helper (com.revenuecat.purchases.common 4.x).
// See ../Purchases.kt.
package com.revenuecat.purchases.common

import com.android.billingclient.api.SkuDetails

/** The product's price as an amount (the store gives micros). */
val SkuDetails.priceAmount: Double
    get() = priceAmountMicros / 1_000_000.0
