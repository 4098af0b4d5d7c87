/*
 * Holds an activity's id, learning plan, schedule and location together with its check-in time,
 * place and latitude and longitude. Gson reads each of the five date fields through
 * LocalDateTimeWithZoneTypeAdapter.
 */
package com.symezo.frontlinemobile.model

import com.symezo.frontlinemobile.service.adapter.LocalDateTimeWithZoneTypeAdapter
import org.joda.time.LocalDateTime
import com.google.gson.annotations.JsonAdapter

/**
 * Unlike PGActivity, every field here is declared non-null and the class does not implement
 * Serializable.
 */
data class PGCheckInResponse(

    var id: Int,

    var learningPlanId: Int,

    @field:JsonAdapter(LocalDateTimeWithZoneTypeAdapter::class)
    var date: LocalDateTime,

    /**
     * Represents the time the activity will start, ie. 13:00.
     */
    @field:JsonAdapter(LocalDateTimeWithZoneTypeAdapter::class)
    var startDateTime: LocalDateTime,

    /**
     * Represents the time the activity will end, ie. 17:00.
     */
    @field:JsonAdapter(LocalDateTimeWithZoneTypeAdapter::class)
    var endDateTime: LocalDateTime,

    var location: String,

    @field:JsonAdapter(LocalDateTimeWithZoneTypeAdapter::class)
    var checkInDate: LocalDateTime,

    var checkInLocation: String,

    var checkInGeoLat: Double,

    var checkInGeoLng: Double

)
