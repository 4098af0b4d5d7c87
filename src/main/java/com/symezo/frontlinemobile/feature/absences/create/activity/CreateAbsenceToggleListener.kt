/*
 * Copies each checked change of the toggle straight into the flow manager's shouldLockAbsence
 * flag, true when checked and false when unchecked.
 */
package com.symezo.frontlinemobile.feature.absences.create.activity

import android.widget.CompoundButton

class CreateAbsenceToggleListener(
        private val activity: CreateAbsenceReviewActivity
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton?, userSpecifiedDuration: Boolean) {
        activity.createAbsenceFlowManager.shouldLockAbsence = userSpecifiedDuration
    }
}
