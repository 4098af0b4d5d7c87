/*
 * Carries an id, a learning plan id, a location and three timestamps; Gson reads each timestamp
 * through LocalDateTimeWithZoneTypeAdapter into a Joda LocalDateTime instead of using its default
 * date handling.
 */
package com.symezo.frontlinemobile.model

import com.symezo.frontlinemobile.service.adapter.LocalDateTimeWithZoneTypeAdapter
import com.google.gson.annotations.JsonAdapter
import org.joda.time.LocalDateTime

data class PGUndoCheckOutResponse(
	var id: Int,
	var learningPlanId: Int,

	@JsonAdapter(LocalDateTimeWithZoneTypeAdapter::class)
	var date: LocalDateTime,

	@JsonAdapter(LocalDateTimeWithZoneTypeAdapter::class)
	var startDateTime: LocalDateTime,

	@JsonAdapter(LocalDateTimeWithZoneTypeAdapter::class)
	var endDateTime: LocalDateTime,

	var location: String
)
