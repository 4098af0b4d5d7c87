/*
 * Turns a failed request into a details state carrying only that error, replacing any previous
 * state.
 */
package com.symezo.frontlinemobile.feature.admin.viewmodel

import com.symezo.frontlinemobile.feature.admin.model.AbsenceDetailsUIState

class ApproveErrorHandler(private val viewModel: AbsenceDetailsViewModel) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        viewModel.absenceDetailsState.value = AbsenceDetailsUIState(otherError = error)
    }

}
