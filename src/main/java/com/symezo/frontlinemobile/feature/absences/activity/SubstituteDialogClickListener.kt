/*
 * Handles a dialog tap according to its mode. In mode 0 it takes a Substitute payload on the
 * substitute search activity, dismisses the dialog, posts the sticky assignment event with the
 * activity's absence request and finishes the activity. Other modes take a list of role selections
 * on the time event activity and use the tapped index to pick one. The payload type must match the
 * mode, or the casts fail.
 */
package com.symezo.frontlinemobile.feature.absences.activity

import android.content.DialogInterface
import com.symezo.frontlinemobile.activity.BaseActivity
import com.symezo.frontlinemobile.events.SubstituteAssignedToAbsence
import com.symezo.frontlinemobile.feature.timeclock.activity.TimeEventActivity
import com.symezo.frontlinemobile.feature.timeclock.model.TimeClockRoleSelection
import com.symezo.frontlinemobile.model.Substitute

// Dialog click handler: mode 0 confirms the substitute assignment, any other
// mode applies the time clock role picked from the list.
class SubstituteDialogClickListener(
    val host: BaseActivity,
    val payload: Any,
    val mode: Int,
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (mode) {
            0 -> {
                val activity = host as CreateAbsenceSubstituteSearchActivity
                val substitute = payload as Substitute
                dialog?.dismiss()
                val eventBus = activity.eventBus
                val absenceRequest = activity.absenceRequest!!
                eventBus.postSticky(SubstituteAssignedToAbsence(substitute, absenceRequest))
                activity.finish()
            }
            else -> {
                val activity = host as TimeEventActivity
                val selectedRole = (payload as List<TimeClockRoleSelection?>)[which]
                activity.selectedRole = selectedRole
                // A null entry at the tapped index is stored in selectedRole first and then throws
                // at this non-null assertion.
                activity.populateEventSpinner(selectedRole!!)
            }
        }
    }
}
