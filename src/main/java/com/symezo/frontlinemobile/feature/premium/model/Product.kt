/*
 * Immutable description of a purchasable plan. Its planType drives the expiry and identifier
 * choices in MockPurchases.
 */
package com.symezo.frontlinemobile.feature.premium.model

data class Product(val id: String,
                   val planType: PlanType,
                   val description: String,
                   val price: Double,
                   val priceCurrencyCode: String,
                   val freeTrialPeriod: String)
