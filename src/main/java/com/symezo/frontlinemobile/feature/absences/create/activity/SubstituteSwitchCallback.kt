/*
 * Reacts to the substitute-needed switch. The left button records that a substitute is needed and
 * shows the note, assign and time sections as the flow allows; the right button hides all
 * substitute sections and clears the lock flag. Either way, the footer is then reset to the step
 * count and the review label.
 */
package com.symezo.frontlinemobile.feature.absences.create.activity

import android.view.View
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.absences.create.view.CreateAbsenceSwitch
import kotlin.Pair

/**
 * Switch listener for whether a substitute is needed: shows or hides the substitute
 * sections and refreshes the footer.
 */
class SubstituteSwitchCallback(val activity: CreateAbsenceSubstituteActivity) : CreateAbsenceSwitch.OnCheckedListener {
    override fun onChecked(checkedId: Int) {
        when (checkedId) {
            R.id.create_absence_switch_left_button -> {
                // This flag is later stored in the flow manager as needSub by
                // SubstituteClickListener.
                activity.shouldRestoreState = true
                with(activity) {
                    noteToSubstituteSection.visibility = View.VISIBLE
                    updateAssignSubstituteVisibility()
                    // The start and end time section appears only when the flow manager allows
                    // vacancy times to be edited.
                    if (createAbsenceFlowManager.canEditVacancyTimes)
                        substituteStartEndTimeSection.visibility = View.VISIBLE
                    else
                        substituteStartEndTimeSection.visibility = View.GONE
                }
            }
            R.id.create_absence_switch_right_button -> {
                activity.shouldRestoreState = false
                with(activity) {
                    // Clearing the lock flag here keeps an earlier assign choice from being saved
                    // when no substitute is needed.
                    substituteFlagSet = false
                    assignSubstituteTextView.visibility = View.GONE
                    assignSubstituteSwitch.visibility = View.GONE
                    noteToSubstituteSection.visibility = View.GONE
                    substituteAssignmentInfoLayout.visibility = View.GONE
                    substituteStartEndTimeSection.visibility = View.GONE
                }
            }
        }

        // The footer refresh runs for any checked id, including ids that match neither branch, and
        // always enables forward.
        with(activity) {
            val flowManager = createAbsenceFlowManager
            val steps = flowManager.formatStepCount(this, flowManager.worker)
            val review = getString(R.string.review_details)
            setFooterTitleAndSubtitle(Pair(steps, review))
            footer.setForwardEnabled(true)
        }
    }
}
