package com.symezo.frontlinemobile.feature.admin.activity

import app.binding.ViewTextScanner

import android.view.View

class AbsenceEditClickListener(
    private val binding: ViewTextScanner,
    private val activity: AbsenceDetailsActivity,
    private val allowEditing: Boolean,
) : View.OnClickListener {
    /**
     * Passes the binding and the editing flag captured at construction on to the activity.
     */
    override fun onClick(v: View) {
        activity.onClickEditAbsence(binding, allowEditing)
    }
}
