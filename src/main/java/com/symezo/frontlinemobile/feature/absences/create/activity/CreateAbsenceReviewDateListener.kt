/*
 * Handles the review date list's add and remove callbacks: each validates the form first, then
 * pops the flow back to CreateAbsenceWhenActivity for add or CreateAbsenceShiftTypeActivity for
 * remove.
 */
package com.symezo.frontlinemobile.feature.absences.create.activity

import com.symezo.frontlinemobile.feature.absences.create.view.CreateAbsenceReviewDateListView

class CreateAbsenceReviewDateListener(
        private val activity: CreateAbsenceReviewActivity
) : CreateAbsenceReviewDateListView.ReviewDateListener {

    override fun onAddClick() {
        activity.validateForm()
        activity.createAbsenceFlowManager.popToClass(
            activity,
            "CreateAbsenceWhenActivity"
        )
    }

    override fun onRemoveClick() {
        activity.validateForm()
        activity.createAbsenceFlowManager.popToClass(
            activity,
            "CreateAbsenceShiftTypeActivity"
        )
    }
}
