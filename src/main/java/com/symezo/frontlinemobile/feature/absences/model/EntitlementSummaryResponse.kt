/*
 * Groups a bucket summary, the full and condensed balance lists, and the available and overall
 * totals.
 */
package com.symezo.frontlinemobile.feature.absences.model

import com.symezo.frontlinemobile.model.EntitlementBalance
import java.io.Serializable

data class EntitlementSummaryResponse(
    val bucketSummary: AbsenceSummary,
    val balances: List<EntitlementBalance>,
    val condensedBalances: List<EntitlementBalance>,
    val availableTotal: Float,
    val total: Float,
) : Serializable {
    /**
     * Evaluated once at construction, so it is true for an empty list and does not follow later
     * changes.
     */
    val hasNoBalances: Boolean = balances.isEmpty()
}
