// Stand-in for the RevenueCat Purchases SDK (com.revenuecat.purchases 4.x), the members the app
// calls. The real SDK needs Google Play's billing service and RevenueCat's servers with the app's
// key, neither of which is here. This one is a store kept in memory: it offers the app's plans
// (monthly and annual, each with a two-week free trial) and answers every subscriber as unpaid: no entitlement is active,
// and a purchase fails because billing is not available on this device. Only test code may make
// an entitlement active (grantEntitlement). Every answer comes on the main thread, as the SDK's do.
package com.revenuecat.purchases

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.android.billingclient.api.SkuDetails
import com.revenuecat.purchases.interfaces.ReceiveOfferingsListener
import com.revenuecat.purchases.interfaces.UpdatedPurchaserInfoListener
import java.util.Date

class Purchases private constructor(val appUserID: String) {
    /** Told of the subscriber's entitlements whenever they change. */
    var updatedPurchaserInfoListener: UpdatedPurchaserInfoListener? = null

    var displayName: String? = null
        private set
    var email: String? = null
        private set

    private val entitlements = LinkedHashMap<String, EntitlementInfo>()

    /** The store's plans for this app: one package per plan, all in the current offering. */
    private val offerings: Offerings = Offering(
        "default", "Substitute premium features", listOf(
            plan("\$rc_monthly", PackageType.MONTHLY, "substitute_monthly_and", 990_000, "P1M", "Substitute Feature Monthly"),
            plan("\$rc_annual", PackageType.ANNUAL, "substitute_yearly_and", 9_990_000, "P1Y", "Substitute Feature Yearly")
        )
    ).let { Offerings(it, mapOf(it.identifier to it)) }

    fun setDisplayName(displayName: String?) {
        this.displayName = displayName
    }

    fun setEmail(email: String?) {
        this.email = email
    }

    fun getOfferings(listener: ReceiveOfferingsListener) {
        answer { listener.onReceived(offerings) }
    }

    internal fun getPurchaserInfo(onSuccess: (PurchaserInfo) -> Unit) {
        answer { onSuccess(purchaserInfo()) }
    }

    /** No purchase goes through here: billing is not available on this device. */
    internal fun purchasePackage(onError: (PurchasesError, Boolean) -> Unit) {
        answer { onError(PurchasesError(PurchasesErrorCode.PurchaseNotAllowedError, "Billing is not available on this device"), false) }
    }

    /**
     * Test code only: makes [identifier] active for this subscriber through [productIdentifier]
     * until [expirationDate] (null: for good), and tells the listener.
     */
    fun grantEntitlement(identifier: String, productIdentifier: String, expirationDate: Date? = null) {
        val now = Date()
        entitlements[identifier] = EntitlementInfo(identifier, true, expirationDate != null, PeriodType.NORMAL, now, now,
            expirationDate, Store.PLAY_STORE, productIdentifier, true, null, null)
        answer { updatedPurchaserInfoListener?.onReceived(purchaserInfo()) }
    }

    private fun purchaserInfo(): PurchaserInfo {
        val now = Date()
        val current = entitlements.mapValues { (_, e) ->
            if (e.expirationDate?.before(now) == true) e.copy(isActive = false) else e
        }
        return PurchaserInfo(EntitlementInfos(current), appUserID)
    }

    private fun plan(identifier: String, type: PackageType, sku: String, micros: Long, period: String, title: String): Package {
        val json = org.json.JSONObject()
            .put("productId", sku).put("type", "subs").put("title", title).put("description", title)
            .put("price", String.format(java.util.Locale.US, "$%.2f", micros / 1_000_000.0))
            .put("price_amount_micros", micros).put("price_currency_code", "USD")
            .put("subscriptionPeriod", period).put("freeTrialPeriod", "P2W")
        return Package(identifier, type, SkuDetails(json.toString()), "default")
    }

    private fun answer(block: () -> Unit) {
        Handler(Looper.getMainLooper()).post(block)
    }

    companion object {
        @JvmStatic
        var debugLogsEnabled = false

        private var instance: Purchases? = null

        @JvmStatic
        val sharedInstance: Purchases
            get() = instance ?: throw UninitializedPropertyAccessException("Purchases.configure has not been called")

        @JvmStatic
        fun configure(context: Context, apiKey: String, appUserID: String? = null): Purchases {
            val purchases = Purchases(appUserID ?: "\$RCAnonymousID:" + java.util.UUID.randomUUID())
            instance = purchases
            return purchases
        }
    }
}

fun Purchases.getOfferingsWith(onError: (PurchasesError) -> Unit = {}, onSuccess: (Offerings) -> Unit) {
    getOfferings(object : ReceiveOfferingsListener {
        override fun onReceived(offerings: Offerings) = onSuccess(offerings)
        override fun onError(error: PurchasesError) = onError(error)
    })
}

fun Purchases.getPurchaserInfoWith(onError: (PurchasesError) -> Unit = {}, onSuccess: (PurchaserInfo) -> Unit) {
    getPurchaserInfo(onSuccess)
}

fun Purchases.purchasePackageWith(
    activity: Activity,
    packageToPurchase: Package,
    onError: (PurchasesError, Boolean) -> Unit = { _, _ -> },
    onSuccess: (Any, PurchaserInfo) -> Unit
) {
    purchasePackage(onError)
}
