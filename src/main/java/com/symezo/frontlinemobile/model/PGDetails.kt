/*
 * Describes a scheduled activity with its dates, text and meeting dates, and can be passed as a
 * Serializable object.
 */
package com.symezo.frontlinemobile.model

import com.symezo.frontlinemobile.service.adapter.LocalDateTimeWithZoneTypeAdapter
import org.joda.time.LocalDateTime
import com.google.gson.annotations.JsonAdapter
import java.io.Serializable
import java.util.ArrayList

/**
 * Java serialization of this object also serializes every PGActivity in meetingDates, so each of
 * those must be serializable. displayText has no backing field, so it is not serialized and is not
 * part of equals or copy.
 */
data class PGDetails(
    var id: Int,
    var districtId: Int,
    var userId : Int,
    @JsonAdapter(LocalDateTimeWithZoneTypeAdapter::class)
    var startDate: LocalDateTime,
    var title: String,
    var description: String,
    @JsonAdapter(LocalDateTimeWithZoneTypeAdapter::class)
    var endDate: LocalDateTime,
    var meetingDates: ArrayList<PGActivity>
) : Serializable {
    /** The place shown for the activity: the first meeting date's location, if any. */
    val displayText: String? get() = meetingDates.firstOrNull()?.location
}
