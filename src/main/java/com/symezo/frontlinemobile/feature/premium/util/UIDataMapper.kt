/*
 * Turns billing products into UIProduct rows for display. For each product it formats the price in
 * the product's currency, picks a per-period label and scales the price to a yearly figure. It
 * then converts the ISO-8601 free-trial period into a day count. getUIProductList runs these steps
 * in that order, and then flags the product with the lowest yearly figure as best value.
 */
package com.symezo.frontlinemobile.feature.premium.util

import android.content.Context
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.premium.model.PlanType
import com.symezo.frontlinemobile.feature.premium.model.Product
import com.symezo.frontlinemobile.feature.premium.model.UIProduct
import com.symezo.frontlinemobile.util.FLUtils
import org.joda.time.Period
import java.text.NumberFormat
import java.util.Currency

internal object UIDataMapper {

    fun getUIProductList(context: Context, productList: List<Product>): List<UIProduct> {
        var yearlyProduct: UIProduct? = null
        val uiProductList = ArrayList<UIProduct>()

        productList.forEach {
            val uiProduct = getUIProduct(context, it)
            uiProductList.add(uiProduct)
            // This must run after getUIProduct, because it overwrites freeTrialPeriod on the
            // object just built.
            setFreeTrialPeriodInDays(uiProduct)

            // The lowest yearly price wins. With >= a tie goes to the later product. A non-empty
            // list ends with exactly one isBestValue flag, and an empty list gives an empty result.
            if (yearlyProduct == null || yearlyProduct!!.pricePerYear >= uiProduct.pricePerYear) {
                uiProduct.isBestValue = true
                yearlyProduct?.apply { isBestValue = false }
                yearlyProduct = uiProduct
            } else {
                uiProduct.isBestValue = false
            }
        }

        return uiProductList
    }

    private fun setFreeTrialPeriodInDays(uiProduct: UIProduct) {
        // Joda's Period.parse needs ISO-8601 text such as P7D. Blank or malformed text throws,
        // which stops the mapping of the whole list.
        val period = Period.parse(uiProduct.product.freeTrialPeriod)
        val periodInDays = FLUtils.convertPeriodToDays(period)
        uiProduct.freeTrialPeriod = periodInDays.toString()
    }

    private fun getUIProduct(context: Context, it: Product): UIProduct {
        // The yearly figure is computed once. It serves both as the numeric field used for the
        // best-value comparison and as the formatted per-year label.
        val pricePerYear = getPricePerYear(it.planType, it.price)

        return UIProduct(
                it.planType.plan,
                getFormattedPrice(it.price, it.priceCurrencyCode),
                getPerDuration(context, it.planType),
                pricePerYear,
                getFormattedPrice(pricePerYear, it.priceCurrencyCode) + context.getString(R.string.slash_year),
                "${context.getString(R.string.billed)} ${it.planType.plan}",
                it
        )
    }

    /**
     * Currency.getInstance throws on a code that is not ISO 4217. Symbol placement and separators
     * follow the device's default locale, and output is capped at two decimals.
     */
    private fun getFormattedPrice(finalPrice: Double, priceCurrencyCode: String): String {
        val currency = Currency.getInstance(priceCurrencyCode)
        val format = NumberFormat.getCurrencyInstance()
        format.currency = currency
        format.maximumFractionDigits = 2
        return format.format(finalPrice)
    }

    /**
     * A monthly price of 4.99 becomes 59.88 and a weekly 1.00 becomes 52.1429. ANNUAL, LIFETIME,
     * CUSTOM and UNKNOWN fall to else and return the price unchanged, so they are compared as if
     * it were already yearly.
     */
    private fun getPricePerYear(planType: PlanType, finalPrice: Double): Double {
        val factor = when (planType) {
            PlanType.WEEKLY -> 52.1429
            PlanType.MONTHLY -> 12.0
            PlanType.TWO_MONTH -> 6.0
            PlanType.THREE_MONTH -> 4.0
            PlanType.SIX_MONTH -> 2.0
            else -> return finalPrice
        }
        return factor * finalPrice
    }

    /**
     * The when has no else, so it must cover every PlanType, and a new plan type will not compile
     * until it gets a label here.
     */
    private fun getPerDuration(context: Context, planType: PlanType): String {
        return when (planType) {
            PlanType.WEEKLY -> context.getString(R.string.per_week)
            PlanType.MONTHLY -> context.getString(R.string.per_month)
            PlanType.TWO_MONTH -> context.getString(R.string.per_two_month)
            PlanType.THREE_MONTH -> context.getString(R.string.per_three_month)
            PlanType.SIX_MONTH -> context.getString(R.string.per_six_month)
            PlanType.ANNUAL -> context.getString(R.string.per_year)
            PlanType.LIFETIME -> context.getString(R.string.lifetime)
            PlanType.CUSTOM -> context.getString(R.string.custom)
            PlanType.UNKNOWN -> context.getString(R.string.unknown)
        }
    }
}
