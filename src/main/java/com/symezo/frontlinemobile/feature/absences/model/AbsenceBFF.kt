/*
 * Holds one absence as Gson deserializes it, with a per-field JsonAdapter choosing how each time,
 * date and shift value is parsed. The absence and substitute times use TimeWithoutDateTypeAdapter,
 * while the break times use LocalTimeAdapter. Because of this, changing a time field's wire format
 * means changing its annotation, not just its type.
 */
package com.symezo.frontlinemobile.feature.absences.model

import com.symezo.common.service.adapter.DateWithTimeTypeAdapter
import com.symezo.common.service.adapter.LocalTimeAdapter
import com.symezo.frontlinemobile.service.adapter.AbsenceShiftTypeAdapter
import com.symezo.frontlinemobile.service.adapter.TimeWithoutDateTypeAdapter
import com.google.gson.annotations.JsonAdapter
import java.io.Serializable
import java.util.Date
import org.joda.time.LocalTime

data class AbsenceBFF (
        @field:JsonAdapter(TimeWithoutDateTypeAdapter::class)
        var absenceEndTime: LocalTime,
        var absenceRequest: AbsenceRequestBFF?,
        @field:JsonAdapter(TimeWithoutDateTypeAdapter::class)
        var absenceStartTime: LocalTime,
        var adjustedDurationAmount: Double,
        @field:JsonAdapter(DateWithTimeTypeAdapter::class)
        var date: Date?,
        var entitlement: EntitlementBFF,
        var holdUntilApproved: Boolean,
        var id: Int,
        @field:JsonAdapter(AbsenceShiftTypeAdapter::class)
        var shiftType: AbsenceShiftType,
        var institution: InstitutionBFF,
        var needsApproval: Boolean,
        @field:JsonAdapter(TimeWithoutDateTypeAdapter::class)
        var substituteStartTime: LocalTime?,
        @field:JsonAdapter(TimeWithoutDateTypeAdapter::class)
        var substituteEndTime: LocalTime?,
        @field:JsonAdapter(LocalTimeAdapter::class)
        var breakStart: LocalTime?,
        @field:JsonAdapter(LocalTimeAdapter::class)
        var breakEnd: LocalTime?,
        var deductBreakFromAbsenceDuration: Boolean?,
        var isBreakTimeEdited: Boolean?
): Serializable {
       
}
