package com.symezo.frontlinemobile.model

import com.google.gson.annotations.JsonAdapter
import com.symezo.common.service.adapter.DateWithTimeTypeAdapter
import java.io.Serializable
import java.util.Date

/**
 * One clock-in/clock-out pair of a timesheet, with the comments entered at each end and its event
 * type (work, break, ...).
 */
class TimeSheetTimeClockEvent : Serializable {
    var id: Int? = null

    @JsonAdapter(DateWithTimeTypeAdapter::class)
    var clockIn: Date? = null

    @JsonAdapter(DateWithTimeTypeAdapter::class)
    var clockOut: Date? = null

    var inComment: String? = null
    var outComment: String? = null
    var eventTypeId: Int? = null
    var eventTypeDescription: String? = null
}
