/*
 * Predicate that keeps an AbsencesGroupedByMonth whose first component equals year and whose
 * second equals month, and rejects every other group.
 */
package com.symezo.frontlinemobile.service

import com.symezo.frontlinemobile.feature.absences.model.AbsencesGroupedByMonth

internal class AbsenceMonthMatcher(val year: Int, val month: Int): Function1<Any, Boolean> {
    operator override fun invoke(_group: Any): Boolean {
        // The cast throws for any other element type instead of returning false.
        val group = _group as AbsencesGroupedByMonth
        return when {
            (group.component1() == year) && (group.component2() == month) -> true
            else -> false
        }
    }
}
