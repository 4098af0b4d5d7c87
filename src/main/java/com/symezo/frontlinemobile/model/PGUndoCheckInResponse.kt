/*
 * Holds the result of undoing a check-in: the record and plan ids, the session times and its
 * location.
 */
package com.symezo.frontlinemobile.model

import com.symezo.frontlinemobile.service.adapter.LocalDateTimeWithZoneTypeAdapter
import org.joda.time.LocalDateTime
import com.google.gson.annotations.JsonAdapter

/**
 * Dates are converted through LocalDateTimeWithZoneTypeAdapter.
 */
data class PGUndoCheckInResponse(
    var id : Int,
    var learningPlanId : Int,
    @JsonAdapter(LocalDateTimeWithZoneTypeAdapter::class)
    var date : LocalDateTime,
    @JsonAdapter(LocalDateTimeWithZoneTypeAdapter::class)
    var startDateTime : LocalDateTime,
    @JsonAdapter(LocalDateTimeWithZoneTypeAdapter::class)
    var endDateTime : LocalDateTime,
    var location : String
)
