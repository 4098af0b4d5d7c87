package com.symezo.frontlinemobile.feature.jobulator.model

import com.symezo.frontlinemobile.service.adapter.LocalDateTimeTypeAdapter
import org.joda.time.LocalDateTime
import x3.a_2
import x3.b_2
import java.io.Serializable

/**
 * Serializable, so institution must stay Serializable too, or writing a day fails at runtime.
 */
data class JobListingDay(
    @field:a_2(LocalDateTimeTypeAdapter::class)
    @field:b_2("startDate")
    var startDateTime: LocalDateTime,
    var duration: String,
    @field:a_2(LocalDateTimeTypeAdapter::class)
    @field:b_2("endDate")
    var endDateTime: LocalDateTime,
    var shiftType: Int,
    var institution: JobListingInstitution
) : Serializable
