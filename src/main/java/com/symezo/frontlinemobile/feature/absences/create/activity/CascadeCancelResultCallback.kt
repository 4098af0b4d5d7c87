package com.symezo.frontlinemobile.feature.absences.create.activity

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

/**
 * Result of the next create-absence step: a cascade cancel (see AbsenceRequestService.popToClass)
 * unwinds the flow one screen at a time until the screen whose simple class name the result
 * names; with no name, every screen below finishes.
 */
class CascadeCancelResultCallback(private val activity: CreateAbsenceBaseActivity) :
    ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == CreateAbsenceConstants.CASCADE_CANCEL) {
            val popToClassWithName = result.data?.getStringExtra(CreateAbsenceConstants.POP_TO_CLASS_WITH_NAME)
            if (popToClassWithName == null || popToClassWithName != activity.javaClass.simpleName) {
                activity.createAbsenceFlowManager.popToClass(activity, popToClassWithName)
            }
        }
    }
}
