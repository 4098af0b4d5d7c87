/*
 * Orders absence reasons by name ignoring case, treating a null name as empty and putting a null
 * reason before any non-null one; REASON_ORDER is one shared instance.
 */
package com.symezo.frontlinemobile.feature.absences.create.view

import com.symezo.frontlinemobile.model.AbsenceReason

class AbsenceReasonComparators : Function2<AbsenceReason?,AbsenceReason?,Int> {
    override fun invoke(first: AbsenceReason?, second: AbsenceReason?): Int {
        return if (first == null) (if (second == null ) 0 else -1) else (if (second == null) 1 else first.name.orEmpty().compareTo(second.name.orEmpty(), ignoreCase = true))
    }

    companion object {
        val REASON_ORDER: AbsenceReasonComparators = AbsenceReasonComparators()

    }

}
