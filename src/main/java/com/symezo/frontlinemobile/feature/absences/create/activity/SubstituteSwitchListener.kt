/*
 * Maps the assign-substitute switch to substituteFlagSet: the left button sets it and the right
 * button clears it. SubstituteClickListener saves this value as the lock setting.
 */
package com.symezo.frontlinemobile.feature.absences.create.activity

import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.absences.create.view.CreateAbsenceSwitch

class SubstituteSwitchListener(val activity: CreateAbsenceSubstituteActivity) : CreateAbsenceSwitch.OnCheckedListener {
    override fun onChecked(checkedId: Int) {
        when (checkedId) {
            // Checked ids other than the two buttons leave the flag unchanged.
            R.id.create_absence_switch_left_button -> {
                activity.substituteFlagSet = true
            }

            R.id.create_absence_switch_right_button -> {
                activity.substituteFlagSet = false
            }
        }
    }
}
