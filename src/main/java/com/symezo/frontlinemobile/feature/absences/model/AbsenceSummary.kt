package com.symezo.frontlinemobile.feature.absences.model

import x3.b_2

class AbsenceSummary {

    var approvedDuration = 0.0

    /**
     * Stays null when no condensed list is supplied, unlike approvedDuration, which defaults to
     * 0.0.
     */
    @b_2("approvedByAbsenceReasonCondensed")
    var condensedSummary: List<ApprovedAbsenceByReason>? = null

    @b_2("approvedByAbsenceReason")
    var fullSummary: List<ApprovedAbsenceByReason>? = null
}
