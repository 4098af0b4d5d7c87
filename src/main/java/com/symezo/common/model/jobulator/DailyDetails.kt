/*
 * Holds one day's job details: the date, shift number and type, start and end times, and the
 * school's name, address and phone.
 */
package com.symezo.common.model.jobulator

import com.symezo.common.service.adapter.JobStartEndTimeAdapter
import com.symezo.common.service.adapter.LocalDateTypeAdapter
import com.google.gson.annotations.JsonAdapter
import java.io.Serializable
import org.joda.time.LocalDate
import org.joda.time.LocalTime

/**
 * Gson reads and writes the date and both times through the adapters named on them, and the class
 * is Serializable.
 */
data class DailyDetails(
    @JsonAdapter(LocalDateTypeAdapter::class)
    var date: LocalDate,
    var shift: Int,
    var shiftType: String,
    @JsonAdapter(JobStartEndTimeAdapter::class)
    var startTime: LocalTime,
    @JsonAdapter(JobStartEndTimeAdapter::class)
    var endTime: LocalTime,
    var schoolName: String,
    var address1: String,
    var address2: String,
    var city: String,
    var state: String,
    var zip: String,
    var schoolPhone: String,
) : Serializable
