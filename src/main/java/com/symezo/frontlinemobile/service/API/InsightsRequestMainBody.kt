package com.symezo.frontlinemobile.service.API

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.symezo.common.service.adapter.LocalDateTypeAdapter
import org.joda.time.LocalDate

/**
 * Body of the insights report requests:
 * {"data":{"type":"insightsRequest","attributes":{"parameters":[selected, comparison]}}}.
 */
data class InsightsRequestMainBody(val data: InsightsRequestData)

data class InsightsRequestData(
    val type: String = "insightsRequest",
    val attributes: InsightsRequestAttributes
)

data class InsightsRequestAttributes(
    @SerializedName("parameters")
    val insightsRequestParameters: List<InsightsRequestParameters>
)

/**
 * One set of filters: the selected set (the user's own organization) or the comparison set.
 */
data class InsightsRequestParameters(
    val states: List<String>,
    val sizes: List<String>,
    val subjects: List<String>,
    @JsonAdapter(LocalDateTypeAdapter::class)
    val startDate: LocalDate,
    @JsonAdapter(LocalDateTypeAdapter::class)
    val endDate: LocalDate,
    val useMyOrganizationOnly: Boolean = true
) {
    val name: String
        get() = if (useMyOrganizationOnly) "selected" else "comparison"
}
