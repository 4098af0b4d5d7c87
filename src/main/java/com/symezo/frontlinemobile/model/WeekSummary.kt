package com.symezo.frontlinemobile.model

import com.symezo.frontlinemobile.service.adapter.DateWithoutTimeTypeAdapter

import java.io.Serializable
import java.util.Date

import x3.a_2

/**
 * Both week bounds are annotated with DateWithoutTimeTypeAdapter. The two minute totals default to
 * zero when no value is passed.
 */
data class WeekSummary(
    @field:a_2(DateWithoutTimeTypeAdapter::class)
    var startOfWeek : Date,
    @field:a_2(DateWithoutTimeTypeAdapter::class)
    var endOfWeek : Date,
    var totalPaidTimeInMinutes : Int = 0,
    var dates : MutableList<WeekSummaryDate>,
    var totalScheduledTimeInMinutes : Int = 0,
    var status : String,
    var totalMinutesPerRole: List<RoleMinutes>
):Serializable
