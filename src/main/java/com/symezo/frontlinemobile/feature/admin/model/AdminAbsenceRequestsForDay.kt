/*
 * Groups one day's absence requests into three stored lists, and derives a combined list and an
 * emptiness check from them.
 */
package com.symezo.frontlinemobile.feature.admin.model

import com.symezo.frontlinemobile.feature.absences.model.AbsenceRequestBFF

import java.util.ArrayList

data class AdminAbsenceRequestsForDay(
    var unfilledAbsences: List<AbsenceRequestBFF>,
    var filledAbsences: List<AbsenceRequestBFF>,
    var noSubRequiredAbsences: List<AbsenceRequestBFF>
) {
    /**
     * Each read builds a new list ordered unfilled, filled, then no-sub-required; adding to it
     * leaves the three stored lists unchanged.
     */
    val allAbsenceRequests: MutableList<AbsenceRequestBFF>
        get(){
            val requests = ArrayList<AbsenceRequestBFF>()
            requests.addAll(unfilledAbsences)
            requests.addAll(filledAbsences)
            requests.addAll(noSubRequiredAbsences)

            return requests
        }

    /**
     * True when any of the three lists has an entry.
     */
    val hasAbsences: Boolean
        get() = allAbsenceRequests.isNotEmpty()
}
