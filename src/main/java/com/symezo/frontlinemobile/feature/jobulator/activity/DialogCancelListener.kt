/*
 * Cancelling the dialog turns into an explicit dismiss of that same dialog interface.
 */
package com.symezo.frontlinemobile.feature.jobulator.activity

import android.content.DialogInterface

class DialogCancelListener(@JvmField val activity: ChooseCalendarAccountDialog) :
    DialogInterface.OnCancelListener {

    override fun onCancel(dialog: DialogInterface) {
        dialog.dismiss()
    }
}
