package com.symezo.frontlinemobile.feature.jobulator.activity

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.ComposeView
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.jobulator.model.GetFilesState

/**
 * Renders the attachments area for the current GetFilesState and drives the fragment's attachment
 * visibility and progress dialog.
 */
private class AttachmentsStateRenderer(
    private val fragment: JobDetailsFragment,
    val view: ComposeView
) : kotlin.jvm.functions.Function2<androidx.compose.runtime.Composer, Int, Unit> {


    override fun invoke(composer: androidx.compose.runtime.Composer, changed: Int) {
        // The body is bypassed only when the change flags mark the inputs unchanged and the
        // composer is skipping.
        if (changed and 0x000b != 0x0002 || !composer.skipping) {
            // Remember the fragment's attachment state across recompositions
            composer.startReplaceableGroup(548893918)
            // Stored once, so later recompositions reuse the same MutableState and recompose when
            // its value changes.
            var remembered = composer.rememberedValue()
            if (remembered == Composer.Empty) {
                remembered = fragment.attachmentsState
                composer.updateRememberedValue(remembered)
            }
            @Suppress("UNCHECKED_CAST")
            val attachmentsState: MutableState<GetFilesState> = remembered as MutableState<GetFilesState>
            composer.endReplaceableGroup()
            when (val state = attachmentsState.value) {
                is GetFilesState.Success -> {
                    composer.startReplaceableGroup(-163970267)
                    val items = state.list
                    fragment.setAttachmentsVisible(items.isNotEmpty())
                    JobAttachmentViews.AttachmentList(
                        view.context.theme,
                        items,
                        fragment.disposable,
                        fragment.jobDetailsViewModel,
                        composer,
                        4680
                    )
                    // A pending attachment ID is opened once the list loads. If it is not in the
                    // list, or the fragment has no context, the progress dialog is hidden and an
                    // error is shown when a context exists.
                    val attachmentId = fragment.playServicesResult
                    if (attachmentId != null) {
                        val attachment =
                            items.find { it.id == attachmentId }
                        val context = fragment.context
                        if (attachment != null && context != null) {
                            JobAttachmentViews.openAttachment(
                                fragment.disposable,
                                context,
                                attachment,
                                fragment.jobDetailsViewModel
                            )
                        } else {
                            fragment.hideProgressDialog()
                            context?.let { showDialogMessage(it, R.string.error, R.string.failed_to_display_attachment) }
                        }
                    } else {
                        fragment.hideProgressDialog()
                    }
                    composer.endReplaceableGroup()
                }

                is GetFilesState.Fail -> {
                    composer.startReplaceableGroup(-163291088)
                    // Clearing the pending ID stops a later Success from trying to open it again.
                    fragment.playServicesResult = null
                    fragment.hideProgressDialog()
                    AttachmentsErrorScreen.ErrorContent(
                        view.context,
                        fragment.jobListing.vacancyId,
                        fragment.disposable,
                        fragment.jobDetailsViewModel,
                        composer,
                        4616
                    )
                    // Kept visible on failure so the error content can be seen.
                    fragment.setAttachmentsVisible(true)
                    composer.endReplaceableGroup()
                }

                else -> {
                    composer.startReplaceableGroup(-162805101)
                    composer.endReplaceableGroup()
                    // Every state other than Success and Fail hides the attachments section.
                    fragment.setAttachmentsVisible(false)
                }
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

}
