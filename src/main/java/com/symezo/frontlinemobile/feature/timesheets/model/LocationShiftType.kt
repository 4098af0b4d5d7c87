package com.symezo.frontlinemobile.feature.timesheets.model

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.symezo.frontlinemobile.service.adapter.DateWithoutTimeTypeAdapter
import java.io.Serializable
import java.util.Date

/**
 * A location and shift type a worker may record time under on one date, with the event types
 * allowed there.
 */
data class LocationShiftType(
    val locationId: Int?,
    @SerializedName("locationName")
    val locationDescription: String?,
    val shiftTypeId: Int?,
    val shiftTypeDescription: String?,
    val eventTypes: List<EventType>,
    @JsonAdapter(DateWithoutTimeTypeAdapter::class)
    val date: Date?
) : Serializable
