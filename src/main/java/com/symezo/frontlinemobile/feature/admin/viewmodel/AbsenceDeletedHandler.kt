package com.symezo.frontlinemobile.feature.admin.viewmodel

import com.symezo.frontlinemobile.feature.absences.model.AbsenceBFF
import com.symezo.frontlinemobile.feature.absences.model.AbsenceRequestBFF
import com.symezo.frontlinemobile.feature.absences.model.AbsencesGroupedByMonth
import com.symezo.frontlinemobile.feature.admin.model.AbsenceDetailsUIState
import io.reactivex.functions.Consumer

/**
 * Runs once an absence request is deleted: the request is pared out of the cached lists of the
 * view model's absence service, and the details screen is told the delete succeeded.
 */
class AbsenceDeletedHandler(
    val target: Any,
    val absenceRequestId: Int,
    val type: Int,
) : Consumer<Any?> {

    override fun accept(response: Any?) {
        val viewModel = target as AbsenceDetailsViewModel
        val absenceService = viewModel.absenceService
        val rawAbsenceRequests = absenceService.absenceRequestRawResponse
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
