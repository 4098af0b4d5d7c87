// Stand-in for the RevenueCat Purchases SDK's models (com.revenuecat.purchases 4.x), the members
// the app reads: offerings of packages, and a subscriber's entitlements. See Purchases.kt.
package com.revenuecat.purchases

import com.android.billingclient.api.SkuDetails
import java.util.Date

enum class PackageType { UNKNOWN, CUSTOM, LIFETIME, ANNUAL, SIX_MONTH, THREE_MONTH, TWO_MONTH, MONTHLY, WEEKLY }

enum class PeriodType { NORMAL, INTRO, TRIAL }

enum class Store { APP_STORE, MAC_APP_STORE, PLAY_STORE, STRIPE, PROMOTIONAL, UNKNOWN_STORE }

/** One plan on sale: the store's product under the offering's package identifier. */
data class Package(val identifier: String, val packageType: PackageType, val product: SkuDetails, val offering: String)

data class Offering(val identifier: String, val serverDescription: String, val availablePackages: List<Package>)

data class Offerings(val current: Offering?, val all: Map<String, Offering>)

data class EntitlementInfo(
    val identifier: String,
    val isActive: Boolean,
    val willRenew: Boolean,
    val periodType: PeriodType,
    val latestPurchaseDate: Date,
    val originalPurchaseDate: Date,
    val expirationDate: Date?,
    val store: Store,
    val productIdentifier: String,
    val isSandbox: Boolean,
    val unsubscribeDetectedAt: Date?,
    val billingIssueDetectedAt: Date?
)

class EntitlementInfos(val all: Map<String, EntitlementInfo>) {
    val active: Map<String, EntitlementInfo> get() = all.filterValues { it.isActive }

    operator fun get(identifier: String): EntitlementInfo? = all[identifier]
}

class PurchaserInfo(val entitlements: EntitlementInfos, val originalAppUserId: String)

enum class PurchasesErrorCode { UnknownError, PurchaseCancelledError, StoreProblemError, PurchaseNotAllowedError, NetworkError }

class PurchasesError(val code: PurchasesErrorCode, val underlyingErrorMessage: String? = null) {
    val message: String get() = underlyingErrorMessage ?: code.name
}
