package com.symezo.frontlinemobile.model

import com.symezo.frontlinemobile.service.adapter.LocalDateTimeTypeAdapter
import org.joda.time.LocalDateTime
import x3.a_2
import java.io.Serializable

/**
 * Both dates are non-null, and only they take part in equality.
 */
data class InsightsDataWithCalculatedFields(
       @field:a_2(LocalDateTimeTypeAdapter::class) var startDate: LocalDateTime,
       @field:a_2(LocalDateTimeTypeAdapter::class) var endDate: LocalDateTime)
    : HasInsightsDataSetNullable(), Serializable
