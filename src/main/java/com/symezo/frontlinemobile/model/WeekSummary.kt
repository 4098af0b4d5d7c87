/*
 * Holds one week's totals, its days, status and per-role minutes. It is Serializable, and its
 * start and end dates are read and written through DateWithoutTimeTypeAdapter.
 */
package com.symezo.frontlinemobile.model

import com.symezo.frontlinemobile.service.adapter.DateWithoutTimeTypeAdapter

import java.io.Serializable
import java.util.Date

import com.google.gson.annotations.JsonAdapter

/**
 * The paid and scheduled totals default to 0 when no value is passed.
 */
data class WeekSummary(
    @field:JsonAdapter(DateWithoutTimeTypeAdapter::class)
    var startOfWeek : Date,
    @field:JsonAdapter(DateWithoutTimeTypeAdapter::class)
    var endOfWeek : Date,
    var totalPaidTimeInMinutes : Int = 0,
    var dates : MutableList<WeekSummaryDate>,
    var totalScheduledTimeInMinutes : Int = 0,
    var status : String,
    var totalMinutesPerRole: List<RoleMinutes>
):Serializable
