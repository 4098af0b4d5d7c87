/*
 * Stores one accepted job as a Room table row that also serializes through Gson, using custom JSON
 * adapters for the Joda date and times.
 */
package com.symezo.common.model.jobulator

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.symezo.common.service.adapter.LocalDateTypeAdapter
import com.symezo.common.service.adapter.LocalTimeAdapter
import com.google.gson.annotations.JsonAdapter
import org.joda.time.LocalDate
import org.joda.time.LocalTime

/**
 * The id defaults to 0, so Room generates the key when the row is inserted.
 */
@Entity(tableName = "accepted_job")
data class AcceptedJob(
    @PrimaryKey (autoGenerate = true)
    var id: Long = 0,
    @JsonAdapter(LocalDateTypeAdapter::class)
    var date: LocalDate,
    var confirmationNumber: Int,
    @JsonAdapter(LocalTimeAdapter::class)
    var startTime: LocalTime,
    @JsonAdapter(LocalTimeAdapter::class)
    var endTime: LocalTime,
    var type: String,
    var shiftId: Int,
    var shiftDescription: String,
    var timestamp: Long

)
