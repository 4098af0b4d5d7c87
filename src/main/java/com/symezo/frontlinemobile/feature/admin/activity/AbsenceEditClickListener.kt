/*
 * Any click, from whichever view, calls the activity's onClickEditAbsence with the binding and
 * allowEditing value captured at construction.
 */
package com.symezo.frontlinemobile.feature.admin.activity

import com.symezo.frontlinemobile.databinding.ViewEditAbsenceBinding

import android.view.View

class AbsenceEditClickListener(
    private val binding: ViewEditAbsenceBinding,
    private val activity: AbsenceDetailsActivity,
    private val allowEditing: Boolean,
) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.onClickEditAbsence(binding, allowEditing)
    }
}
