/*
 * On click, shows the cannot-edit dialog with the denied-absence message. Both branches of the
 * when pick that message, so clickAction does not change what the user sees.
 */
package com.symezo.frontlinemobile.feature.admin.activity

import android.view.View

import com.symezo.frontlinemobile.R

class DeniedAbsenceClickListener(
    private val activity: AbsenceDetailsActivity,
    private val clickAction: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (clickAction) {
            0 -> activity.showCannotEditDialog(R.string.cannot_edit_denied_absence)
            else -> activity.showCannotEditDialog(R.string.cannot_edit_denied_absence)
        }
    }
}
