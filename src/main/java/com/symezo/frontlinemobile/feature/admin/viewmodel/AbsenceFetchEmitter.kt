/*
 * Fills in the view model's two permission flags from the shared create-absence request and then
 * always succeeds with true. The create-absence Single is kept in a static field on
 * AbsenceService, guarded by CREATE_LOCK, so concurrent callers share one instance until
 * ResultDispatcher or ErrorDispatcher resets it to null.
 */
package com.symezo.frontlinemobile.feature.admin.viewmodel

import com.symezo.frontlinemobile.feature.absences.model.CreateAbsenceData
import com.symezo.frontlinemobile.service.AbsenceService
import com.symezo.frontlinemobile.service.CreateAbsenceAction
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

class AbsenceFetchEmitter(
        val viewModel: AbsenceDetailsViewModel,
        val tokenResponse: TokenResponseVO,
        val i: Int,
        val num: Int?
) : SingleOnSubscribe<Boolean> {

    override fun subscribe(emitter: SingleEmitter<Boolean>) {
        val absenceService = viewModel.absenceService
        // num must be non-null; a null throws here, before any request is built.
        val numValue = num!!
        val createAbsenceDataSingle = synchronized(AbsenceService.CREATE_LOCK) {
            // Reuse the pending request if one already exists
            if (AbsenceService.createAbsenceDataSingle == null) {
                AbsenceService.createAbsenceDataSingle =
                        Single.create(CreateAbsenceAction(absenceService, tokenResponse, i, numValue))
            }
            AbsenceService.createAbsenceDataSingle as Single<CreateAbsenceData>
        }
        // Success and failure both end in onSuccess(true); on failure the flags keep their earlier
        // values.
        createAbsenceDataSingle
                .subscribe(
                        { absenceData: CreateAbsenceData? ->
                            viewModel.canAssignSubstitutes = absenceData?.absenceContext?.canViewBreakTime ?: false
                            viewModel.canApproveAndDeny =
                                    (absenceData?.absenceContext?.canEditBreakTime ?: false)

                            emitter.onSuccess(true)
                        },
                        { emitter.onSuccess(true) }
                )
    }
}
