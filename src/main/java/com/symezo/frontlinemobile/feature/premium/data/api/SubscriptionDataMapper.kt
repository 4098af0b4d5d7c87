/*
 * Converts RevenueCat SDK objects into the app's Product and SubscriptionStatus models, and maps
 * the SDK's package, period and store enums onto the app's own enums. It can also look up a
 * package either by its package identifier or by its product SKU. Null inputs give null or empty
 * results rather than exceptions. getPlan joins both sides: it takes a status's product
 * identifier, finds the matching package by SKU in the current offering, and turns that package's
 * type into a plan string.
 */
package com.symezo.frontlinemobile.feature.premium.data.api

import com.symezo.frontlinemobile.feature.premium.model.FLPeriodType
import com.symezo.frontlinemobile.feature.premium.model.FLStore
import com.symezo.frontlinemobile.feature.premium.model.PlanType
import com.symezo.frontlinemobile.feature.premium.model.Product
import com.symezo.frontlinemobile.feature.premium.model.SubscriptionStatus
import com.revenuecat.purchases.EntitlementInfo
import com.revenuecat.purchases.Offering
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.Package as RCPackage
import com.revenuecat.purchases.PackageType
import com.revenuecat.purchases.PeriodType
import com.revenuecat.purchases.Store
import com.revenuecat.purchases.common.priceAmount

object SubscriptionDataMapper {

    /**
     * A null package yields null. Otherwise the package identifier becomes the id, the package
     * type becomes the plan type, and the remaining fields come from the wrapped store product.
     */
    private fun convertRCProductToProduct(rcPackage: RCPackage?): Product? {
        return rcPackage?.run {
            Product(
                id = identifier,
                planType = getPlanType(packageType),
                description = product.description,
                price = product.priceAmount,
                priceCurrencyCode = product.priceCurrencyCode,
                freeTrialPeriod = product.freeTrialPeriod,
            )
        }
    }

    /**
     * A null list yields an empty list. The elements are non-null and the converter returns null
     * only for a null package, so every package becomes one Product, in the same order.
     */
    fun convertRCProductList(products: List<RCPackage>?): List<Product> {
        val packages = mutableListOf<Product>()
        products?.forEach { rcPackage ->
            convertRCProductToProduct(rcPackage)?.let { packages.add(it) }
        }
        return packages
    }

    /**
     * The scan stops at the first match, so with duplicate identifiers the earliest package wins.
     * It returns null when the list is null or nothing matches.
     */
    fun findRCPackage(id: String, availablePackages: List<RCPackage>?): RCPackage? {
        availablePackages?.forEach { pack ->
            if (id == pack.identifier) {
                return pack
            }
        }
        return null
    }

    /**
     * Unlike findRCPackage, this matches against the store product's SKU rather than the package
     * identifier, and it still returns the package.
     */
    fun findProduct(id: String, availablePackages: List<RCPackage>?): RCPackage? {
        availablePackages?.forEach { pack ->
            if (id == pack.product.sku) {
                return pack
            }
        }
        return null
    }

    /**
     * A null entitlement yields null. Period type and store pass through the enum mappers, and
     * every other field is copied as is.
     */
    fun convertRCPurchaseInfo(purchaseInfo: EntitlementInfo?): SubscriptionStatus? {
        return purchaseInfo?.run {
            SubscriptionStatus(
                identifier = identifier,
                isActive = isActive,
                willRenew = willRenew,
                subsPeriodType = getPeriodType(periodType),
                latestPurchaseDate = latestPurchaseDate,
                originalPurchaseDate = originalPurchaseDate,
                expirationDate = expirationDate,
                store = getStore(store),
                productIdentifier = productIdentifier,
                isSandbox = isSandbox,
                unsubscribeDetectedAt = unsubscribeDetectedAt,
                billingIssueDetectedAt = billingIssueDetectedAt,
            )
        }
    }

    /**
     * Each return inside the lambdas exits getPlan itself. For example, if the status's product
     * identifier equals the SKU of an ANNUAL package in the current offering, the result is
     * PlanType.ANNUAL.plan. It is null when the status or its product identifier is null, there is
     * no current offering, or no SKU matches.
     */
    fun getPlan(offerings: Offerings, status: SubscriptionStatus?): String? {
        status?.productIdentifier?.let { productId ->
            offerings.current?.run {
                val packageType = findProduct(productId, availablePackages)?.packageType
                return packageType?.let { getPlanType(it).plan }
            }
        }
        return null
    }

    private fun getPlanType(packageType: PackageType): PlanType {
        // The when has no else branch, so a new PackageType constant makes this fail to compile
        // until it is mapped.
        return when (packageType) {
            PackageType.WEEKLY -> PlanType.WEEKLY
            PackageType.MONTHLY -> PlanType.MONTHLY
            PackageType.TWO_MONTH -> PlanType.TWO_MONTH
            PackageType.THREE_MONTH -> PlanType.THREE_MONTH
            PackageType.SIX_MONTH -> PlanType.SIX_MONTH
            PackageType.ANNUAL -> PlanType.ANNUAL
            PackageType.LIFETIME -> PlanType.LIFETIME
            PackageType.CUSTOM -> PlanType.CUSTOM
            PackageType.UNKNOWN -> PlanType.UNKNOWN
        }
    }

    private fun getPeriodType(periodType: PeriodType): FLPeriodType {
        return when (periodType) {
            PeriodType.INTRO -> FLPeriodType.INTRO
            PeriodType.NORMAL -> FLPeriodType.NORMAL
            PeriodType.TRIAL -> FLPeriodType.TRIAL
        }
    }

    /**
     * Only these three stores keep their identity, and every other Store value collapses to
     * OTHER_STORE.
     */
    private fun getStore(store: Store): FLStore {
        return when (store) {
            Store.PLAY_STORE -> FLStore.PLAY_STORE
            Store.APP_STORE -> FLStore.APP_STORE
            Store.PROMOTIONAL -> FLStore.PROMOTIONAL
            else -> FLStore.OTHER_STORE
        }
    }
}
