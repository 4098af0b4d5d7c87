/*
 * Handles each state emitted while an absence loads for editing. Once data or an error arrives, it
 * hides the progress bar and rebinds the edit actions. It then either starts the absence creation
 * flow prefilled with the loaded data or shows an error toast.
 */
package com.symezo.frontlinemobile.feature.admin.activity

import android.view.View

import android.widget.Toast
import com.symezo.frontlinemobile.databinding.ViewEditAbsenceBinding

import com.symezo.common.view.AppToast
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.admin.model.GetAbsenceTupleUIState

import kotlinx.coroutines.flow.FlowCollector

class ContinueWithEditingCollector<T>(
    private val binding: ViewEditAbsenceBinding,
    private val activity: AbsenceDetailsActivity,
    private val allowEditing: Boolean,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Unchecked cast, so any other emitted type throws ClassCastException here.
        val uiState = value as GetAbsenceTupleUIState
        // A response wins over a throwable. A state with neither changes nothing and leaves
        // the progress bar as it was.
        if (uiState.response != null) {
            val response = uiState.response
            binding.editAbsenceProgressBar.visibility = View.GONE
            activity.bindEditAbsenceActions(binding, allowEditing)
            // With no worker, the flow does not start, but the progress bar is still hidden and
            // the actions are still rebound.
            activity.worker?.let { worker ->
                val flowManager = activity.createAbsenceFlowManager
                // Throws if the activity has no absenceRequest while a worker exists.
                val absenceRequest = activity.absenceRequest!!
                // Order: reset, then a four-step counter starting at 0, the request, and the label
                // for returning to the detail screen. startFlow runs last.
                flowManager.reset()
                flowManager.totalSteps = 4
                flowManager.currentStep = 0
                flowManager.absenceRequest = absenceRequest
                flowManager.pendingId = R.string.return_to_absence_detail
                flowManager.startFlow(
                    activity = activity,
                    worker = worker,
                    createAbsenceData = response.createAbsenceData,
                    existingAbsenceDatesByMonth = response.absenceDatesByMonth,
                    entitlementBalances = response.entitlementBalances,
                    startForResult = null
                )
            }
        } else if (uiState.throwable != null) {
            binding.editAbsenceProgressBar.visibility = View.GONE
            activity.bindEditAbsenceActions(binding, allowEditing)
            AppToast.showResourceToast(activity, R.string.unable_to_load_absences, Toast.LENGTH_LONG)
        }
    }
}
