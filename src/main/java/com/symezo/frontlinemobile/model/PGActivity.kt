package com.symezo.frontlinemobile.model

import com.symezo.frontlinemobile.service.adapter.LocalDateTimeWithZoneTypeAdapter
import java.io.Serializable
import org.joda.time.LocalDateTime
import com.google.gson.annotations.JsonAdapter

/**
 * Every field except learningPlanId is nullable, and the check-in flags are Boolean?, so null
 * stays distinct from false. Date fields are LocalDateTime, which holds no zone or offset.
 */
data class PGActivity(
    val id: Int?,

    var learningPlanId: Int,

    @field:JsonAdapter(LocalDateTimeWithZoneTypeAdapter::class)
    var date: LocalDateTime?,

    /**
     * Represents the time the activity will start, ie. 13:00.
     */
    @field:JsonAdapter(LocalDateTimeWithZoneTypeAdapter::class)
    var startDateTime: LocalDateTime?,

    /**
     * Represents the time the activity will end, ie. 17:00.
     */
    @field:JsonAdapter(LocalDateTimeWithZoneTypeAdapter::class)
    var endDateTime: LocalDateTime?,

    var location: String?,

    var checkInLocation: String?,

    /// Verifies if a check-in has been made for this activity.
    var isCheckedIn: Boolean?,

    @field:JsonAdapter(LocalDateTimeWithZoneTypeAdapter::class)
    var checkInDate: LocalDateTime?,

    /// Verifies if a check-out has been made for this activity.
    var isCheckedOut: Boolean?,

    var checkOutLocation: String?,

    @field:JsonAdapter(LocalDateTimeWithZoneTypeAdapter::class)
    var checkOutDate: LocalDateTime?


) : Serializable
