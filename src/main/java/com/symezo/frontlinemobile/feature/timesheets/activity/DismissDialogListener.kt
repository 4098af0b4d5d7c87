/*
 * Closes a dialog and re-enables touch on the edit screen; both kind branches do the same, so kind
 * does not change the result.
 */
package com.symezo.frontlinemobile.feature.timesheets.activity

import android.content.DialogInterface

class DismissDialogListener(
    private val activity: EditTimeEntryActivity,
    private val kind: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> {
                dialog.dismiss()
                activity.isTouchEnabled = true
            }
            else -> {
                dialog.dismiss()
                activity.isTouchEnabled = true
            }
        }
    }
}
