/*
 * Holds one subscription's state: renewal, period, store, purchase and expiry dates, and any
 * detected unsubscribe or billing issue.
 */
package com.symezo.frontlinemobile.feature.premium.model

import java.util.Date

data class SubscriptionStatus(
    val identifier: String,
    var isActive: Boolean,
    val willRenew: Boolean,
    val subsPeriodType: FLPeriodType,
    val latestPurchaseDate: Date,
    val originalPurchaseDate: Date,
    val expirationDate: Date?,
    val store: FLStore,
    val productIdentifier: String,
    val isSandbox: Boolean,
    val unsubscribeDetectedAt: Date?,
    val billingIssueDetectedAt: Date?,
) {
    /**
     * Declared in the body, so equals, hashCode, copy and toString ignore it; it stays empty until
     * set.
     */
    var planType : String = ""
}
