/*
 * Describes scheduled maintenance: an enabled flag, a start time and an estimated duration.
 */
package com.symezo.common.model.jobulator

import com.symezo.common.service.adapter.LocalDateTimeWithZoneTypeAdapter
import com.google.gson.annotations.JsonAdapter
import org.joda.time.LocalDateTime

/**
 * Gson converts startDate through LocalDateTimeWithZoneTypeAdapter, not its default handling.
 */
data class SchedMaintenance(

        var enabled: Boolean,

        @JsonAdapter(LocalDateTimeWithZoneTypeAdapter::class)
        var startDate: LocalDateTime,

        var estimatedDuration: Int
) {
}
