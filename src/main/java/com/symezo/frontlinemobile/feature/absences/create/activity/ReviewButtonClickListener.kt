package com.symezo.frontlinemobile.feature.absences.create.activity

import android.view.View
import com.symezo.frontlinemobile.R

/**
 * Listens to buttons on the review page and reacts by either returning to an earlier
 * step to edit it, or by saving the absence.
 *
 * @constructor Creates an instance.
 * @param actionOnClick Identifies which button was clicked.
 */
class ReviewButtonClickListener internal constructor(
    private val activity: CreateAbsenceReviewActivity,
    private val actionOnClick: Int
) :
    View.OnClickListener {
    /**
     * actionOnClick 0 returns to the who step, 1 to the why step, and any other value saves.
     * validateForm runs first in every branch.
     */
    override fun onClick(v: View?) {
        when (actionOnClick) {
            0 -> {
                activity.validateForm()

                // go to edit who
                activity.createAbsenceFlowManager.popToClass(
                    activity, "CreateAbsenceWhoActivity")
            }
            1 -> {
                activity.validateForm()

                // go to edit reason
                activity.createAbsenceFlowManager.popToClass(
                    activity, "CreateAbsenceWhyActivity")
            }
            else -> {
                activity.validateForm()

                // Logged before the request is submitted or the absence is saved.
                activity.analyticsService.logEventWithParam(
                    activity.resources, R.string.event_save_absence,
                    R.string.key_button, R.string.value_save_absence_via_bottom_button
                )

                // save or submit depending on absence request's existence
                if (activity.createAbsenceFlowManager.absenceRequest != null) {
                    // An existing absence request is saved. Otherwise a new one is submitted.
                    activity.saveChanges()
                } else {
                    activity.submitAbsence()
                }
            }
        }
    }
}
