/*
 * Mutable, Java-serializable holder for an absence request: a list of absence entries plus
 * request-wide notes, flags and an optional substitute, with every field defaulting to null, false
 * or zero.
 */
package com.symezo.frontlinemobile.model

import java.io.Serializable
import java.util.Date

class CreateAbsenceRequest : Serializable {
    var absences: MutableList<CreatedAbsenceRequestAbsence>? = null
    var lastUpdated: Date? = null
    var notesToAdmin: String? = null
    var id = 0
    var worker: String? = null
    var notesToAdminOnly: String? = null
    var notes: String? = null
    var holdOption: String? = null
    var selectableDOW: List<Boolean>? = null
    var ignoreEntitlementBalanceOverage = false
    var needSub: Boolean? = null
    var isDeductBreakEnable = false
    var shouldLockAbsence = false
    var substitute: Substitute? = null
}
