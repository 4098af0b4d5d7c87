package com.symezo.frontlinemobile.feature.admin.activity

import android.view.View

import app.binding.ViewTextScanner

import com.symezo.common.view.AppToast
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.admin.model.GetAbsenceTupleUIState

import kotlinx.coroutines.flow.FlowCollector

class ContinueWithEditingCollector<T>(
    private val binding: ViewTextScanner,
    private val activity: AbsenceDetailsActivity,
    private val allowEditing: Boolean,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Unchecked cast: a value of any other type throws ClassCastException.
        val uiState = value as GetAbsenceTupleUIState
        // A response wins over a throwable. A state with neither changes nothing and leaves
        // binding.sink as it was.
        if (uiState.response != null) {
            val response = uiState.response
            binding.sink.setVisibility(View.GONE)
            activity.bindEditAbsenceActions(binding, allowEditing)
            // Without a worker the actions are rebound but no flow starts. absenceRequest must be
            // non-null here, or the !! throws.
            activity.worker?.let { worker ->
                val repository = activity.createAbsenceFlowManager
                val absenceRequest = activity.absenceRequest!!
                // The edit fields are assigned after reset, so reset cannot clear them.
                repository.reset()
                repository.flowMode = 4
                repository.startIndex = 0
                repository.absenceToEdit = absenceRequest
                repository.returnLabelResId = R.string.return_to_absence_detail
                repository.startFlow(
                    activity = activity,
                    worker = worker,
                    newAbsenceData = response.createAbsenceData,
                    currentAbsenceDates = response.absenceDatesByMonth,
                    entitlementBalances = response.entitlementBalances,
                    absenceRequest = null
                )
            }
        } else if (uiState.throwable != null) {
            binding.sink.setVisibility(View.GONE)
            activity.bindEditAbsenceActions(binding, allowEditing)
            AppToast.show(activity, R.string.unable_to_load_absences, 1)
        }
    }
}
