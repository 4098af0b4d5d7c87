/*
 * Holds one mutable day of a job: its date, its start and end times of day, and the school name.
 */
package com.symezo.common.model.jobulator

import com.symezo.common.service.adapter.HoursMinutesWithoutDateTypeAdapter
import com.symezo.common.service.adapter.LocalDateTypeAdapter
import com.google.gson.annotations.JsonAdapter
import org.joda.time.LocalDate
import org.joda.time.LocalTime

/**
 * Gson reads and writes the date and both times through the named adapter classes rather than by
 * reflection, so those adapters set the JSON form of these fields.
 */
data class JobDayInfo(@JsonAdapter(LocalDateTypeAdapter::class) var date:LocalDate,
                      @JsonAdapter(HoursMinutesWithoutDateTypeAdapter::class) var startTime: LocalTime,
                      @JsonAdapter(HoursMinutesWithoutDateTypeAdapter::class) var endTime: LocalTime,
                      var schoolName: String
    ) {

}
