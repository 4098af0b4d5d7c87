/*
 * Copies an absence context's view and edit break-time permissions onto the view model's two
 * flags, then succeeds with true.
 */
package com.symezo.frontlinemobile.feature.admin.viewmodel

import com.symezo.frontlinemobile.feature.absences.model.CreateAbsenceData
import io.reactivex.SingleEmitter

class BreakTimeFlagsHandler(private val viewModel: AbsenceDetailsViewModel, val emitter: SingleEmitter<Boolean>) :
        (CreateAbsenceData?) -> Unit {
    override fun invoke(absenceData: CreateAbsenceData?) {
        // A null data or context sets both flags to false.
        viewModel.canAssignSubstitutes = absenceData?.absenceContext?.canViewBreakTime ?: false
        viewModel.canApproveAndDeny = (absenceData?.absenceContext?.canEditBreakTime ?: false)
        emitter.onSuccess(true)
    }

}
