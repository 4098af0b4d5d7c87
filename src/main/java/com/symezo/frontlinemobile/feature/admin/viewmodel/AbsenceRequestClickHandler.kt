package com.symezo.frontlinemobile.feature.admin.viewmodel

import android.view.View
import androidx.core.view.accessibility.AccessibilityViewCommand
import com.symezo.frontlinemobile.feature.absences.model.AbsenceBFF
import com.symezo.frontlinemobile.feature.absences.model.AbsenceRequestBFF
import com.symezo.frontlinemobile.feature.absences.model.AbsencesGroupedByMonth
import com.symezo.frontlinemobile.feature.admin.model.AbsenceDetailsUIState
import com.google.android.material.sidesheet.SideSheetBehavior
import com.instabug.bug.BugReporting
import io.reactivex.functions.Consumer

/**
 * Serves three callback interfaces. The class target must have depends on the entry point:
 * SideSheetBehavior for perform, AbsenceDetailsViewModel for accept, and a per-type class for
 * run_2.
 */
class AbsenceRequestClickHandler(
    val target: Any,
    val absenceRequestId: Int,
    val type: Int,
) : AccessibilityViewCommand, Consumer<Any?>, J7.e_2 {

    /**
     * Stores the IntArray as target with type 3, which run_2 routes to the else branch.
     */
    constructor(
        absenceRequestId: Int,
        bugId: IntArray,
    ) : this(bugId, absenceRequestId, 3)

    override fun run_2() {
        when (type) {
            2 -> {
                BugReporting.i((target as H5.a_2), absenceRequestId)
            }

            else -> {
                BugReporting.g(absenceRequestId, (target as IntArray))
            }
        }
    }

    /**
     * absenceRequestId is passed as the side sheet state value.
     */
    override fun perform(view: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean {
        (target as SideSheetBehavior<*>).setState(absenceRequestId)
        return true
    }

    override fun accept(bugs: Any?) {
        val viewModel = target as AbsenceDetailsViewModel
        val absenceService = viewModel.absenceService
        val rawAbsenceRequests = absenceService.rawAbsenceRequests
        // Both cached collections must be present. Otherwise nothing is removed, but the cancelled
        // state is still set.
        if (rawAbsenceRequests != null && absenceService.absenceData != null) {

            // Pare down rawAbsenceRequests
            val absenceRequests = rawAbsenceRequests as MutableList<AbsenceRequestBFF>
            val absenceData = absenceService.absenceData!!
            // filter builds a separate list first, so removing from absenceRequests inside map
            // does not change the list being iterated.
            absenceRequests
                .filter { absenceRequest -> absenceRequest.id == absenceRequestId }
                .map { absenceRequest -> absenceRequests.remove(absenceRequest) }

            // Pare down absenceData
            val absenceBucketBFFS = absenceData.absenceBuckets
            if (!absenceBucketBFFS.isEmpty()) {
                // Only the first bucket is pruned. Later buckets keep any matching absences.
                val absencesGroupedByMonth = absenceBucketBFFS[0].absencesByMonth
                // Iterate over a copy, since emptied months are removed from the list
                for (absencesByMonth in absencesGroupedByMonth.toList()) {
                    absencesByMonth.absences.filter { absence: AbsenceBFF ->
                        absence.absenceRequest?.id == absenceRequestId
                    }.map {
                        (absencesByMonth.absences as MutableList<AbsenceBFF>).remove(it)
                    }
                    // A month left with no absences is removed, so no empty month group remains.
                    if (absencesByMonth.absences.isEmpty()) {
                        (absencesGroupedByMonth as MutableList<AbsencesGroupedByMonth>).remove(absencesByMonth)
                    }
                }
            }
        }

        // Set UI state
        viewModel.absenceDetailsState.value = AbsenceDetailsUIState(deleteAbsenceSuccess = true)
    }
}
