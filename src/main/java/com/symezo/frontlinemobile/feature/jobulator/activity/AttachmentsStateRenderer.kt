/*
 * Renders a JobDetailsFragment's attachments section from the latest GetFilesState and completes
 * an attachment open that was waiting on the file list. On Success it shows the list; if
 * pendingAttachmentId is set, it opens that attachment or reports that it failed. On Fail it
 * clears the pending id and shows error content. Any other state, including null, hides the
 * section.
 */
package com.symezo.frontlinemobile.feature.jobulator.activity

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.jobulator.model.GetFilesState
import com.symezo.frontlinemobile.feature.jobulator.model.JobAttachment

@Composable
internal fun JobDetailsFragment.AttachmentsStateRenderer(
    state: GetFilesState?,
    onAttachmentClicked: (JobAttachment) -> Unit
) {
    val context = LocalContext.current
    when (state) {
        is GetFilesState.Success -> {
            val items = state.list
            setAttachmentsVisible(items.isNotEmpty())
            AttachmentList(context.theme, items, disposable, jobDetailsViewModel)
            val attachmentId = pendingAttachmentId
            if (attachmentId != null) {
                val attachment = items.find { it.id == attachmentId }
                // This is the fragment's own context, which can be null once the fragment is
                // detached, not the composition's LocalContext; when it is null, neither the open
                // nor the error dialog happens.
                val fragmentContext = this.context
                if (attachment != null && fragmentContext != null) {
                    openAttachment(disposable, fragmentContext, attachment, jobDetailsViewModel)
                } else {
                    hideProgressDialog()
                    fragmentContext?.let { showDialogMessage(it, R.string.error, R.string.failed_to_display_attachment) }
                }
            } else {
                hideProgressDialog()
            }
        }

        is GetFilesState.Fail -> {
            pendingAttachmentId = null
            hideProgressDialog()
            AttachmentsErrorContent(context, jobListing.vacancyId, disposable, jobDetailsViewModel)
            setAttachmentsVisible(true)
        }

        else -> {
            setAttachmentsVisible(false)
        }
    }
}
