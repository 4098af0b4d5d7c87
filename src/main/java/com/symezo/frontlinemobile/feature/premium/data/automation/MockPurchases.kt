/*
 * Simulates a subscription store in memory, with two fixed products and one current subscription
 * status. purchaseProduct builds an active status for the chosen product and stores it as the
 * current one. That status expires minutes after the call. subscriptionStatus reads the status
 * back and checks expiry lazily on each read, which marks the stored status inactive rather than
 * clearing it.
 */
package com.symezo.frontlinemobile.feature.premium.data.automation

import com.symezo.frontlinemobile.feature.premium.model.FLPeriodType
import com.symezo.frontlinemobile.feature.premium.model.FLStore
import com.symezo.frontlinemobile.feature.premium.model.PlanType
import com.symezo.frontlinemobile.feature.premium.model.Product
import com.symezo.frontlinemobile.feature.premium.model.SubscriptionStatus
import java.util.Calendar
import java.util.Date

class MockPurchases {
    /**
     * A new list is built on every read. Its plan types decide the expiry length and store
     * identifier that purchaseProduct uses.
     */
    val products: List<Product>
        get() = listOf(
            Product(
                "\$rc_monthly",
                PlanType.MONTHLY,
                "Substitute Feature Monthly",
                0.99,
        "USD",
            "P2W"
            ),
            Product(
            "\$rc_annual",
            PlanType.ANNUAL,
            "Substitute Feature Yearly",
            9.99,
        "USD",
            "P2W"
            )
        )

    /**
     * Null until the first purchase. Each purchase replaces it, so only the latest status is kept.
     */
    private var currentStatus: SubscriptionStatus? = null
    val subscriptionStatus: SubscriptionStatus?
        get() {
            if(isSubscriptionExpired())
                updateSubscriptionValueAsExpired()
            return currentStatus
        }

    private fun updateSubscriptionValueAsExpired() {
        currentStatus?.isActive = false
    }

    private fun isSubscriptionExpired(): Boolean {
        // Yields false when there is no purchase or no expiration date, so those statuses come
        // back unchanged.
        return currentStatus?.expirationDate?.before(Date()) ?: false
    }

    fun purchaseProduct(product: Product): SubscriptionStatus? {
        val statusResponse = SubscriptionStatus(
            product.id,
        true,
            true,
            FLPeriodType.NORMAL,
            Date(),
            Date(),
            getExpirationDate(product.planType),
            FLStore.PLAY_STORE,
            getProductIdentifier(product.planType),
            true,
            null,
            null
        )
        currentStatus = statusResponse
        // Set on the object already stored, so readers see the plan name, for example "Monthly"
        // for PlanType.MONTHLY.
        statusResponse.planType = product.planType.plan
        return currentStatus
    }

    private fun getProductIdentifier(planType: PlanType): String {
        return if (planType == PlanType.MONTHLY) PRODUCT_ID_SUBSTITUTE_MONTHLY else PRODUCT_ID_SUBSTITUTE_YEARLY
    }

    private fun getExpirationDate(planType: PlanType): Date {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.MINUTE, getExpirationMinutes(planType))
        return calendar.time
    }

    /**
     * ANNUAL gets 30 minutes and every other plan gets 15. A monthly purchase at 10:00 expires at
     * 10:15 and reads inactive after that.
     */
    private fun getExpirationMinutes(planType: PlanType): Int {
        return when (planType) {
            PlanType.ANNUAL -> 30
          else -> 15
        }
    }

    companion object {
        private const val PRODUCT_ID_SUBSTITUTE_MONTHLY = "substitute_monthly_and"
        private const val PRODUCT_ID_SUBSTITUTE_YEARLY = "substitute_yearly_and"
    }
}
