/*
 * Builds the Compose UI for a job's attachment list and handles tapping an attachment. The list
 * shows the title, then one row per attachment. Each row's click goes to openAttachment. That
 * function looks for the attachment in the app cache's attachments folder and opens it if present.
 * Otherwise it marks the download in progress and requests auth tokens with an
 * AttachmentTokenCallback. The disposable, context and view model are passed down unchanged from
 * the composables to that callback. showDialogMessage is a standalone alert helper.
 */
package com.symezo.frontlinemobile.feature.jobulator.activity

import io.reactivex.disposables.CompositeDisposable

import android.content.Context
import android.content.res.Resources
import androidx.appcompat.app.AlertDialog
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.jobulator.model.DownloadState
import com.symezo.frontlinemobile.feature.jobulator.model.JobAttachment
import com.symezo.frontlinemobile.feature.jobulator.viewmodel.AttachmentTokenCallback
import com.symezo.frontlinemobile.feature.jobulator.viewmodel.JobDetailsViewModel
import java.io.File
import themes.resolveThemeValue

@Composable
fun AttachmentItem(
    item: JobAttachment,
    disposable: CompositeDisposable,
    viewModel: JobDetailsViewModel,
) {
    val context = LocalContext.current

    // The outer 10 dp padding comes before background, so it is a gap outside the rounded box. The
    // 12 dp padding comes after, so it is inside. Because clickable is applied after the inner
    // padding, only the content area inside that 12 dp border responds to taps.
    Row(modifier = Modifier
        .padding(top = 10.dp, bottom = 10.dp)
        .fillMaxWidth()
        .background(
            color = colorResource(id = R.color.job_attachment_background),
            shape = RoundedCornerShape(corner = CornerSize(6))
        )
        .padding(12.dp)
        .clickable(onClickLabel = item.displayName) {
            openAttachment(disposable, context, item, viewModel)
        }) {

        // The extension is lowercased before matching. For example, "DOCX" becomes "docx" and
        // picks the Word icon, while an unmatched one such as "txt" falls back to R.string.file.
        val iconText = stringResource(
            when (item.fileExtension.lowercase()) {
                "doc", "docx" -> R.string.fl_word_icon
                "xls", "xlsx" -> R.string.fl_excel_icon
                "ppt", "pptx" -> R.string.fl_ppt_icon
                "pdf" -> R.string.fl_pdf_icon
                else -> R.string.file
            }
        )

        // The chosen string is drawn in the Font Awesome solid font at 24 sp, so it shows as a
        // glyph in front of the name.
        Text(
            text = iconText,
            modifier = Modifier.padding(start = 0.dp, end = 10.dp),
            fontSize = 24.sp,
            color = androidx.compose.ui.graphics.Color.White,
            fontFamily = FontFamily(Font(R.font.font_awesome_5_pro_solid_900))
        )

        Text(
            text = item.displayName,
            fontSize = 18.sp,
            color = androidx.compose.ui.graphics.Color.White,
            textDecoration = TextDecoration.Underline,
            textAlign = TextAlign.Start
        )
    }
}

@Composable
fun AttachmentList(
    theme: Resources.Theme,
    attachmentList: List<JobAttachment>,
    disposable: CompositeDisposable,
    viewModel: JobDetailsViewModel
) {
    Column {
        AttachmentsTitle(theme)
        // With three attachments, dividers follow items 0 and 1 only. An empty list shows just the
        // title.
        attachmentList.forEachIndexed { i, attachment ->
            AttachmentItem(
                attachment,
                disposable,
                viewModel
            )

            // Divider between items, none after the last one
            if (i < attachmentList.size - 1) {
                // The divider colour is resolved from the fl_list_cell_divider theme attribute to
                // a resource id, so it follows the passed theme.
                Divider(
                    Modifier
                        .fillMaxWidth()
                        .height(1.dp),
                    color = colorResource(theme.resolveThemeValue(R.attr.fl_list_cell_divider, true).resourceId)
                )
            }
        }
    }
}

@Composable
fun AttachmentsTitle(theme: Resources.Theme) {
    Text(
        text = stringResource(R.string.attachments),
        color = colorResource(id = theme.resolveThemeValue(R.attr.primaryTitleText, true).resourceId),
        fontWeight = FontWeight.Medium,
        fontSize = 17.sp
    )
}

// Opens the cached copy of the attachment if there is one, otherwise starts its download.
fun openAttachment(
    disposable: CompositeDisposable,
    context: Context,
    item: JobAttachment,
    viewModel: JobDetailsViewModel
) {
    val cacheDir = context.cacheDir
    // If cacheDir is null, both this and the file below are null. The null then fails the exists
    // check, and the code takes the download branch.
    val cacheAttachmentsDir = cacheDir?.let { File(it, "attachments") }
    // The cached path depends only on createDisplayName(), so attachments that produce the same
    // name map to one cached file.
    val attachmentFileName = cacheAttachmentsDir?.let {
        File(
            it,
            item.createDisplayName()
        )
    }

    // `== true` treats a null file the same as a missing file.
    if (attachmentFileName?.exists() == true) {
        JobDetailsViewModel.openFile(context, attachmentFileName, item.fileExtension)
    } else {
        // InProgress is set before the token request starts, so observers of downloadState see
        // progress during the token fetch as well as the download.
        viewModel.downloadState.setValue(DownloadState.InProgress)

        viewModel.tokenManager.requestAuthTokens(
            AttachmentTokenCallback(
                disposable,
                context,
                item,
                viewModel
            )
        )
    }
}

/**
 * A plain alert with the given title and message; OK closes it.
 */
fun showDialogMessage(context: Context, titleId: Int, messageId: Int) {
    AlertDialog.Builder(context)
        .setTitle(titleId)
        .setMessage(messageId)
        .setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
        .create()
        .show()
}
