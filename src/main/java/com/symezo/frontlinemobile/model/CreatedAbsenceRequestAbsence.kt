/*
 * One absence entry inside a request. Its times, date and last-updated value are kept as strings,
 * and its accounting, pay and shift codes are nullable integers. It is Serializable so it can
 * travel inside CreateAbsenceRequest.
 */
package com.symezo.frontlinemobile.model

import java.io.Serializable

class CreatedAbsenceRequestAbsence : Serializable {
    var absenceEndTime: String? = null
    var absenceStartTime: String? = null
    var accountingCodeId: Int? = null
    var accountingCodeName: String? = null
    var accountingCodeIsFreeForm : Boolean? = null

    var budgetCode: Int? = null
    var date: String? = null
    var deductBreakFromAbsenceDuration: Boolean = false
    /**
     * These are non-null Ints, so an entry built without values carries 0 rather than null.
     */
    var entitlementId: Int = 0
    var halfDayAMEndTime: String? = null

    var halfDayPMStartTime: String? = null

    var hoursSubWorked: String? = null
    var id: Int = 0
    var institutionId: Int = 0
    var isBreakTimeEdited: Boolean = false
    var lastUpdated: String? = null
    var nonPayTime: Int? = null
    var payCode: Int? = null
    var shiftType: Int? = null
    var substituteEndTime: String? = null
    var substituteShiftType: Int? = null
    var substituteStartTime: String? = null
    var timesAreLinked: Boolean? = null
    var updateReconcileState: String? = null
    var userSpecifiedAbsenceDuration: String? = null

}
