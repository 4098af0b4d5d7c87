/*
 * Runs the reject request after the user confirms in the dialog built by RejectJobClickListener,
 * reaching the detail activity through that parent. It dismisses the dialog and shows the progress
 * overlay with a rejecting message. It then hands the listing's vacancy and tenant ids, a success
 * and an error callback, and the activity's disposable to the coordinator's rejectJob.
 */
package com.symezo.frontlinemobile.feature.jobulator.activity

import android.content.DialogInterface
import android.view.View
import android.widget.Toast

import com.symezo.common.view.FLToast
import com.symezo.frontlinemobile.R

import io.reactivex.functions.Consumer

/**
 * Detects dialog confirmation of the 'Reject Job' action.
 */
internal class RejectJobConfirmListener internal constructor(private val parent: RejectJobClickListener) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        parent.activity.progressDialog.setText(R.string.rejecting_job)
        parent.activity.progressDialog.visibility = View.VISIBLE
        parent.activity.jobulatorServiceCoordinator.rejectJob(
                parent.activity.jobListing.vacancyId,
                parent.activity.jobListing.tenant.id,
                Consumer<Any?> {
                    // On success the event is logged before the overlay is hidden and the activity
                    // finishes. The result value itself is ignored.
                    parent.activity.analyticsService.logStringEvent(parent.activity.resources, R.string.event_reject_job)
                    parent.activity.progressDialog.visibility = View.GONE
                    parent.activity.finish()
                },
                Consumer {
                    // On error the overlay is hidden and the activity stays open, and a long toast
                    // reports the failure.
                    parent.activity.progressDialog.visibility = View.GONE
                    val msg = parent.activity.getString((R.string.rejected_job_error_msg))
                    FLToast.showToast(parent.activity, msg, Toast.LENGTH_LONG)
                },
                parent.activity.disposable)
    }
}
