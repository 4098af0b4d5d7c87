/*
 * Mutable property reference to the balances of an EntitlementSummaryResponse; get casts the
 * receiver and returns its balances list.
 */
package com.symezo.frontlinemobile.service

import com.symezo.frontlinemobile.feature.absences.model.EntitlementSummaryResponse
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object BalancesProperty: MutablePropertyReference1Impl(EntitlementSummaryResponse::class.java, "balances", "getBalances()Ljava/util/List;", 0) {
    operator override fun get(receiver: Any?): Any? {
        // The cast throws for a null receiver or any other type.
        return(receiver as EntitlementSummaryResponse).balances
    }
}
