package com.symezo.frontlinemobile.model

import com.symezo.frontlinemobile.service.adapter.LocalDateTimeWithZoneTypeAdapter
import org.joda.time.LocalDateTime
import serialization.FieldAdapter

/**
 * Same shape as PGCheckOutResponse minus the check-out fields; dates use the same zone-aware
 * adapter.
 */
data class PGUndoCheckInResponse(
    var id : Int,
    var learningPlanId : Int,
    @FieldAdapter(LocalDateTimeWithZoneTypeAdapter::class)
    var date : LocalDateTime,
    @FieldAdapter(LocalDateTimeWithZoneTypeAdapter::class)
    var startDateTime : LocalDateTime,
    @FieldAdapter(LocalDateTimeWithZoneTypeAdapter::class)
    var endDateTime : LocalDateTime,
    var location : String
)
