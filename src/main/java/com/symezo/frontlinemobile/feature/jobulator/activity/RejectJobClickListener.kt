/*
 * Shows a confirmation dialog when the reject button is tapped. OK hands control to
 * RejectJobConfirmListener, which reaches the detail activity through this listener's activity
 * field. Cancel only dismisses the dialog.
 */
package com.symezo.frontlinemobile.feature.jobulator.activity

import android.view.View

import androidx.appcompat.app.AlertDialog

import com.symezo.frontlinemobile.R

/**
 * Detects when the 'Reject Job' button is tapped.
 */
internal class RejectJobClickListener(val activity: JobDetailActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        val builder = AlertDialog.Builder(activity)
                .setMessage(R.string.job_reject_confirm_message)
                .setPositiveButton(R.string.ok, RejectJobConfirmListener(this))
                .setNegativeButton(R.string.cancel, CancelRejectListener)
        val alert = builder.create()
        alert.show()
    }
}
