/*
 * Closes the dialog it is attached to on any button press, whichever button it was.
 */
package com.symezo.frontlinemobile.feature.jobulator.activity

import android.content.DialogInterface

internal object NoCalendarsDismissListener : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
