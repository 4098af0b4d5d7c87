package com.symezo.frontlinemobile.feature.timesheets.model

import com.google.gson.annotations.JsonAdapter
import com.symezo.frontlinemobile.service.adapter.LocalDateTimeTypeAdapter
import org.joda.time.LocalDateTime
import java.io.Serializable

/**
 * A leave entry on a timesheet day: paid or unpaid, with its times and length in minutes.
 */
class TALeaveEvent : Serializable {
    var description: String? = null
    @JsonAdapter(LocalDateTimeTypeAdapter::class)
    var startTime: LocalDateTime? = null
    @JsonAdapter(LocalDateTimeTypeAdapter::class)
    var endTime: LocalDateTime? = null
    var totalDuration: Double = 0.0
    @get:JvmName("isPaid")
    var paid: Boolean = false
}
