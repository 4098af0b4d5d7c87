/*
 * Pairs a Product with display-ready price, duration and yearly-cost text.
 */
package com.symezo.frontlinemobile.feature.premium.model

data class UIProduct(
    val plan: String,
    val price: String,
    val duration: String,
    val pricePerYear: Double,
    val pricePerYearWithText: String,
    val billedDuration: String,
    val product: Product
) {
    /**
     * Body fields, left out of equals and copy, which start as not best value and no trial.
     */
    var isBestValue: Boolean = false

    var freeTrialPeriod: String? = null
}
