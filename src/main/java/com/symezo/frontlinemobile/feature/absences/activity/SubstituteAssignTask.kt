package com.symezo.frontlinemobile.feature.absences.activity

import android.view.View
import com.symezo.frontlinemobile.model.Substitute

// Assigns the substitute to the absence request the search screen holds.
class SubstituteAssignTask(
    val activity: CreateAbsenceSubstituteSearchActivity,
    val substitute: Substitute,
) {

    /** Assigns through the search screen's own assign call (progress, request, result). */
    fun assign() {
        activity.assignSubstituteToAbsence(substitute)
    }
}
