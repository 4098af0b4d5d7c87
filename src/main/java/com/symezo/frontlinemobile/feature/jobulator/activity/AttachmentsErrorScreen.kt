/*
 * Renders the failed state of the attachments section: the shared attachments title, then an error
 * message whose retry action asks the view model's token manager for auth tokens. The
 * FilesTokenCallback gets the caller's disposable, the view model and this absence id, so any work
 * started after the token arrives uses those same objects.
 */
package com.symezo.frontlinemobile.feature.jobulator.activity

import io.reactivex.disposables.CompositeDisposable

import android.content.Context
import android.content.res.Resources
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.jobulator.viewmodel.FilesTokenCallback
import com.symezo.frontlinemobile.feature.jobulator.viewmodel.JobDetailsViewModel

@Composable
fun AttachmentsErrorContent(
    context: Context,
    absenceId: String,
    disposable: CompositeDisposable,
    viewModel: JobDetailsViewModel
) {
    val theme: Resources.Theme = context.theme

    Column {
        AttachmentsTitle(theme)

        // Retrying requests a token and then reloads the attachments
        ErrorContent(theme, stringResource(R.string.something_went_wrong_attachments)) {
            viewModel.tokenManager.requestAuthTokens(
                FilesTokenCallback(
                    disposable,
                    viewModel,
                    absenceId
                )
            )
        }
    }
}
