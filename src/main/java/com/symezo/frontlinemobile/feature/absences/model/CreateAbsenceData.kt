package com.symezo.frontlinemobile.feature.absences.model

import com.symezo.frontlinemobile.model.AbsenceReason
import com.symezo.frontlinemobile.model.AbsenceRequestContext
import x3.b_2
import java.io.Serializable

class CreateAbsenceData : Serializable {
    /**
     * Both fields start null until assigned.
     */
    @b_2("context")
    var absenceContext: AbsenceRequestContext? = null
    var absenceReasons: List<AbsenceReason>? = null
}
