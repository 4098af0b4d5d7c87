/*
 * Turns attachment download states into progress-dialog changes and a one-retry scheme kept in
 * pendingAttachmentId. InProgress shows the dialog, and Success clears the pending id, hides the
 * dialog and opens the file when a context exists. The first Fail stores the attachment id and
 * asks the view model to refresh the token. A Fail while an id is already pending clears it, hides
 * the dialog and shows an error dialog.
 */
package com.symezo.frontlinemobile.feature.jobulator.activity

import android.view.View
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.jobulator.model.DownloadState
import com.symezo.frontlinemobile.feature.jobulator.viewmodel.JobDetailsViewModel

internal class DownloadStateObserver(private val fragment: JobDetailsFragment) : (DownloadState) -> Unit {
    override fun invoke(state: DownloadState) {
        when (state) {
            is DownloadState.InProgress -> {
                // Indicate download is in progress
                fragment.progressDialog.setText(R.string.downloading_attachments)
                fragment.progressDialog.visibility = View.VISIBLE
            }

            is DownloadState.Success -> {
                val file = state.file

                // Handle successful download.
                fragment.pendingAttachmentId = null
                fragment.hideProgressDialog()
                if (fragment.context != null) {
                    val fileExtension = state.fileExtension
                    JobDetailsViewModel.openFile(fragment.context!!, file, fileExtension)
                }
            }
            is DownloadState.Fail -> {
                val attachmentId = state.attachmentId

                // A null pending id marks this as the first failure, so one retry is allowed;
                // AttachmentsStateRenderer looks for this stored id when a Success file list
                // arrives.
                if (fragment.pendingAttachmentId == null) {
                    fragment.pendingAttachmentId = attachmentId
                    // Refresh the token
                    fragment.jobDetailsViewModel.refreshToken(fragment.jobListing.vacancyId,
                        fragment.disposable)
                } else {
                    // Handle failed download
                    fragment.pendingAttachmentId = null
                    fragment.hideProgressDialog()
                    if (fragment.context != null) {
                        showDialogMessage(fragment.context!!, R.string.error, R.string.failed_to_display_attachment)
                    }

                }
            }
        }
    }

}
