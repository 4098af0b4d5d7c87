/*
 * Holds the result of a check-out as a Gson-mapped data class: the session's times and location,
 * plus when, where and at which coordinates the check-out happened.
 */
package com.symezo.frontlinemobile.model

import com.symezo.frontlinemobile.service.adapter.LocalDateTimeWithZoneTypeAdapter
import org.joda.time.LocalDateTime
import com.google.gson.annotations.JsonAdapter

/**
 * The four LocalDateTime fields are converted through LocalDateTimeWithZoneTypeAdapter instead of
 * Gson's default handling.
 */
data class PGCheckOutResponse(
    var id : Int,
    var learningPlanId : Int,
    @JsonAdapter(LocalDateTimeWithZoneTypeAdapter::class)
    var date : LocalDateTime,
    @JsonAdapter(LocalDateTimeWithZoneTypeAdapter::class)
    var startDateTime : LocalDateTime,
    @JsonAdapter(LocalDateTimeWithZoneTypeAdapter::class)
    var endDateTime : LocalDateTime,
    var location : String,
    @JsonAdapter(LocalDateTimeWithZoneTypeAdapter::class)
    var checkOutDate : LocalDateTime,
    var checkOutLocation : String,
    var checkOutGeoLat : Double,
    var checkOutGeoLng : Double
)
