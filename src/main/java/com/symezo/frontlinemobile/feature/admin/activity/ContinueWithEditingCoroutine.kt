/*
 * Suspends while one collector collects the view model's absence flow, so the call returns only
 * when the flow completes or the calling coroutine is cancelled.
 */
package com.symezo.frontlinemobile.feature.admin.activity

import com.symezo.frontlinemobile.databinding.ViewEditAbsenceBinding

class ContinueWithEditingCoroutine(
    private val activity: AbsenceDetailsActivity,
    private val binding: ViewEditAbsenceBinding,
    private val allowEditing: Boolean,
) {
    suspend operator fun invoke() {
        activity.viewModel.absenceTupleFlow.collect(
            ContinueWithEditingCollector(
                binding = binding,
                activity = activity,
                allowEditing = allowEditing,
            )
        )
    }
}
