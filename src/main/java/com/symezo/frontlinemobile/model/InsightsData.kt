/*
 * Insight data bounded by two dates, which inherits the y-axis range and the district and national
 * lists.
 */
package com.symezo.frontlinemobile.model

import com.symezo.frontlinemobile.service.adapter.LocalDateTimeTypeAdapter
import java.io.Serializable
import org.joda.time.LocalDateTime
import com.google.gson.annotations.JsonAdapter

/**
 * Data-class equality, copy and toString cover only the two dates and not the inherited fields.
 */
data class InsightsData(
    @JsonAdapter(LocalDateTimeTypeAdapter::class)
    var startDate: LocalDateTime,
    @JsonAdapter(LocalDateTimeTypeAdapter::class)
    var endDate: LocalDateTime,
) : HasInsightsDataSet(), Serializable
