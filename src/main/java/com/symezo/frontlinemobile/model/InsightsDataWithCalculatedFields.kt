/*
 * Holds a start and end date for one nullable data set, and Gson reads both dates through
 * LocalDateTimeTypeAdapter.
 */
package com.symezo.frontlinemobile.model

import com.symezo.frontlinemobile.service.adapter.LocalDateTimeTypeAdapter
import org.joda.time.LocalDateTime
import com.google.gson.annotations.JsonAdapter
import java.io.Serializable

data class InsightsDataWithCalculatedFields(
       @field:JsonAdapter(LocalDateTimeTypeAdapter::class) var startDate: LocalDateTime,
       @field:JsonAdapter(LocalDateTimeTypeAdapter::class) var endDate: LocalDateTime)
    : HasInsightsDataSetNullable(), Serializable
