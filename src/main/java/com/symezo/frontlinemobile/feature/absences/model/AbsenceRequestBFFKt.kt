@file:JvmName("AbsenceRequestBFFKt")

package com.symezo.frontlinemobile.feature.absences.model

import org.joda.time.LocalDate

/**
 * Falls back to the first absence when no day matches. Gives null only for a null or empty list.
 */
fun AbsenceRequestBFF.getSelectedDateAbsence(selectedDate: LocalDate): AbsenceBFF? {
    // Check if the `selectedDate` exists in the absence request, `absences` list
    val selectedDateAbsence = absences?.let { absenceList ->
        if (absenceList.isNotEmpty()) {
            absenceList.forEach {
                // Compares calendar days only, ignoring time of day.
                if (selectedDate == LocalDate(it.date)) {
                    return@let it
                }
            }
            // default to first absence if specific one doesn't exist
            absenceList[0]
        } else {
            null
        }
    }

    return selectedDateAbsence
}
