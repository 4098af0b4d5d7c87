/*
 * Describes one scheduled block by its description, duration and paid flag, with start and end
 * read through LocalDateTimeTypeAdapter into Joda LocalDateTime values that carry no time zone.
 */
package com.symezo.frontlinemobile.model

import com.symezo.frontlinemobile.service.adapter.LocalDateTimeTypeAdapter
import com.google.gson.annotations.JsonAdapter
import java.io.Serializable
import org.joda.time.LocalDateTime

class TimesheetsSchedule : Serializable {
    var description: String? = null
    var totalDuration: Int = 0
    var isPaid: Boolean = false
    @JsonAdapter(LocalDateTimeTypeAdapter::class)
    var scheduleFrom: LocalDateTime? = null
    @JsonAdapter(LocalDateTimeTypeAdapter::class)
    var scheduleTo: LocalDateTime? = null
}
