/*
 * Carries one day of a job listing, Java-serializable together with its nested institution.
 */
package com.symezo.frontlinemobile.feature.jobulator.model

import com.symezo.frontlinemobile.service.adapter.LocalDateTimeTypeAdapter
import org.joda.time.LocalDateTime
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class JobListingDay(
    @field:JsonAdapter(LocalDateTimeTypeAdapter::class)
    @field:SerializedName("startDate")
    var startDateTime: LocalDateTime,
    var duration: String,
    @field:JsonAdapter(LocalDateTimeTypeAdapter::class)
    @field:SerializedName("endDate")
    var endDateTime: LocalDateTime,
    var shiftType: Int,
    var institution: JobListingInstitution
) : Serializable
