/*
 * Holds one timesheet day's identifiers, comments, clock events, leave events and schedules,
 * exchanged as JSON through Gson and passed around as a java.io.Serializable object. The date goes
 * through DateWithoutTimeTypeAdapter, and most descriptive or computed fields carry
 * DeserializeOnly tags naming one or more APIs.
 */
package com.symezo.frontlinemobile.model

import com.symezo.frontlinemobile.feature.timesheets.model.TALeaveEvent
import com.symezo.frontlinemobile.service.API.utils.DeserializeOnly
import com.symezo.frontlinemobile.service.adapter.DateWithoutTimeTypeAdapter
import com.google.gson.annotations.JsonAdapter
import java.io.Serializable
import java.util.Date

class TATimesheet : Serializable {

    var id: Int? = null
    var comments: String? = null
    var locationId: Int? = null
    @DeserializeOnly(tags = ["TimeEventAPI"])
    var locationName: String? = null
    @DeserializeOnly(tags = ["TimeEventAPI"])
    var statusDescription: String? = null
    var timeClockEvents: List<TimeSheetTimeClockEvent>? = null

    @JsonAdapter(DateWithoutTimeTypeAdapter::class)
    var date: Date? = null
    var shiftTypeId: Int? = null
    @DeserializeOnly(tags = ["TimeEventAPI"])
    var shiftTypeDescription: String? = null
    @DeserializeOnly(tags = ["TimeEventAPI"])
    var totalEventTimeInMinutes: Int = 0
    @DeserializeOnly(tags = ["TimeEventAPI"])
    var totalEventPaidTimeInMinutes: Int = 0

    /**
     * Only this field lists TimeSheetsAPI alongside TimeEventAPI.
     */
    @DeserializeOnly(tags = ["TimeEventAPI", "TimeSheetsAPI"])
    var leaveEvents: List<TALeaveEvent>? = null

    @DeserializeOnly(tags = ["TimeEventAPI"])
    var schedules: List<TimesheetsSchedule>? = null


    /**
     * Sets only the six given fields; date, both totals, leaveEvents and schedules keep their
     * defaults of null or 0.
     */
    constructor(id: Int, comments: String?, locationId: Int, statusDescription: String?, timeClockEvents: List<TimeSheetTimeClockEvent>?, shiftTypeId: Int) {
        this.id = id
        this.comments = comments
        this.locationId = locationId
        this.statusDescription = statusDescription
        this.timeClockEvents = timeClockEvents
        this.shiftTypeId = shiftTypeId
    }

    constructor()

}
