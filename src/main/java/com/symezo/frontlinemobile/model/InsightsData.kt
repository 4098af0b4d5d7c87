package com.symezo.frontlinemobile.model

import com.symezo.frontlinemobile.service.adapter.LocalDateTimeTypeAdapter
import java.io.Serializable
import org.joda.time.LocalDateTime
import x3.a_2

/**
 * Generated equals and hashCode compare only startDate and endDate, ignoring inherited lists and
 * bounds.
 */
data class InsightsData(
    @a_2(LocalDateTimeTypeAdapter::class)
    var startDate: LocalDateTime,
    @a_2(LocalDateTimeTypeAdapter::class)
    var endDate: LocalDateTime,
) : HasInsightsDataSet(), Serializable
