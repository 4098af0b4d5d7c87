package com.symezo.frontlinemobile.feature.absences.create.activity

import android.view.View

/**
 * Listens to navigation buttons on the review page and reacts by traversing back to a
 * previous step.
 *
 * @constructor Initializes the listener.
 * @param actionOnClick Identifies which button was clicked.
 */
class ReviewNavigationClickListener internal constructor(
    private val activity: CreateAbsenceReviewActivity,
    private val actionOnClick: Int) : View.OnClickListener {
    /**
     * actionOnClick 0 returns to the where step and 1 to the substitute step. Any other value goes
     * back a step without calling validateForm, lowering the step count through
     * onBackButtonPressed.
     */
    override fun onClick(view: View?) {
        when (actionOnClick) {
            0 -> {
                activity.validateForm()

                // go to edit where
                activity.createAbsenceFlowManager.popToClass(
                    activity, "CreateAbsenceWhereActivity")
            }
            1 -> {
                activity.validateForm()

                // go to edit substitute
                activity.createAbsenceFlowManager.popToClass(
                    activity, "CreateAbsenceSubstituteActivity")
            }
            else -> activity.onBackButtonPressed()
        }
    }
}
