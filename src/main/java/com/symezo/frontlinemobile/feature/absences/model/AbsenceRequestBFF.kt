/*
 * Holds one absence request as Gson reads it, with the created, start and end dates parsed through
 * DateWithTimeTypeAdapter, plus approval flags and counts, notes, an optional substitute and the
 * per-day absences. Being Serializable lets the whole request be passed as one value, and
 * substituteFullName builds a display name from the substitute.
 */
package com.symezo.frontlinemobile.feature.absences.model

import com.symezo.common.service.adapter.DateWithTimeTypeAdapter
import com.google.gson.annotations.JsonAdapter

import java.io.Serializable
import java.util.Date

data class AbsenceRequestBFF(
    var absenceCount: Int,
    var balanceTrackingType: Int,

    @JsonAdapter(DateWithTimeTypeAdapter::class)
    var created: Date,

    @JsonAdapter(DateWithTimeTypeAdapter::class)
    var startDate: Date,

    @JsonAdapter(DateWithTimeTypeAdapter::class)
    var endDate: Date,

    var id: Int,
    var isApproved: Boolean,
    var isDenied: Boolean,
    var isPartiallyApproved: Boolean,
    var needSub: Boolean,
    var notes: String?,
    var notesToAdmin: String?,
    var notesToAdminOnly: String?,
    var substitute: AbsenceSubstitute?,
    var requiresApproval: Boolean,
    var absences: List<AbsenceBFF>?,
    var workerFirstName: String?,
    var workerLastName: String?,
    var workerFullName: String,
    var workerId: Int?,
    var workerNeedSub: Int?,
    var isLocked: Boolean,
    var canApprove: Boolean,
    var maxApproverLevel: Int,
    var numApproved: Int,
    var lastApprovedAction: String?,
    var isPast: Boolean?,
    var canDelete: Boolean?,
    var canEdit: Boolean?,
) : Serializable {

    /**
     * Returns null when there is no substitute or either name is null, so a first name of "Sam"
     * with no last name gives null rather than "Sam null".
     */
    fun substituteFullName(): String? {
        return substitute?.run {
            if (firstName != null && lastName != null) {
                "$firstName $lastName"
            } else {
                null
            }
        }
    }
}
