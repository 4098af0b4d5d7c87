package com.symezo.frontlinemobile.feature.jobulator.activity

import android.content.DialogInterface

/**
 * Detects cancellation of the 'Reject Job' action.
 */
internal object CancelRejectListener : DialogInterface.OnClickListener {

    /**
     * Only dismisses; no request has started yet, so nothing needs undoing.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
