/*
 * Forwards every click to the activity's onClickEditAbsence with the binding and editing flag
 * fixed at construction, and ignores which view was clicked.
 */
package com.symezo.frontlinemobile.feature.admin.activity

import com.symezo.frontlinemobile.databinding.ViewEditAbsenceBinding

import android.view.View

class AbsenceBindingClickListener(
    private val binding: ViewEditAbsenceBinding,
    private val activity: AbsenceDetailsActivity,
    private val allowEditing: Boolean,
) :
    View.OnClickListener {
    override fun onClick(v: View) {
        activity.onClickEditAbsence(binding, allowEditing)
    }
}
