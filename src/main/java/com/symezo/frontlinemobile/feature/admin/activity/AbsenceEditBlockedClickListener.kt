package com.symezo.frontlinemobile.feature.admin.activity

import android.view.View

import com.symezo.frontlinemobile.R

/**
 * Click listener that simply informs the user that the absence cannot be edited
 */
class AbsenceEditBlockedClickListener(
    private val activity: AbsenceDetailsActivity,
    private val clickAction: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        // clickAction 0 shows the past-absence message. Any other value, including negatives,
        // shows the no-permission message.
        when (clickAction) {
            0 -> {
                activity.showCannotEditDialog(R.string.cannot_edit_past_absence)
            }

            else -> {
                activity.showCannotEditDialog(R.string.cannot_edit_absence_no_permission)
            }
        }
    }
}
