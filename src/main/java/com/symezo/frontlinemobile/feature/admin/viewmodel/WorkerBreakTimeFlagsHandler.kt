/*
 * Sets the view model's two flags from the worker-specific break-time permissions of the given
 * data.
 */
package com.symezo.frontlinemobile.feature.admin.viewmodel

import com.symezo.frontlinemobile.feature.absences.model.CreateAbsenceData
import io.reactivex.SingleEmitter

class WorkerBreakTimeFlagsHandler(private val viewModel: AbsenceDetailsViewModel, val emitter: SingleEmitter<Boolean>) :
        (CreateAbsenceData?) -> Unit {

    override fun invoke(absenceData: CreateAbsenceData?) {
        viewModel.canAssignSubstitutes = absenceData?.absenceContext?.workerCanViewBreakTime ?: false
        viewModel.canApproveAndDeny = (absenceData?.absenceContext?.workerCanEditBreakTime ?: false)
        // The emitted value comes from the service's stored createAbsenceData, not from the
        // argument; any null along the way yields false.
        emitter.onSuccess(viewModel.absenceService.createAbsenceData?.absenceContext?.canAssignSub ?: false)
    }


}
