/*
 * Shows Compose error dialogs through InfoDialog, each titled with the error string and given an
 * OK button. showErrorDialog uses a visibility flag owned by the caller and finishes the hosting
 * activity on confirm; showThrowableDialog keeps its own flag and only displays the message.
 */
package com.symezo.frontlinemobile.feature.admin.activity

import android.content.Context

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource

import absence.ui.InfoDialog

import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.activity.BaseActivity
import com.symezo.frontlinemobile.model.BFFErrorThrowable

/**
 * Draws nothing once the flag is false. Confirm finishes the context only when it is a
 * BaseActivity; for other contexts the confirm handler does nothing more.
 */
@Composable
fun showErrorDialog(
    context: Context,
    shouldShowDialog: MutableState<Boolean>,
    message: String
) {
    if (shouldShowDialog.value) {
        InfoDialog(
            showDialogState = shouldShowDialog,
            dialogTitle = stringResource(R.string.error),
            dialogText = message,
            positiveButtonText = stringResource(R.string.ok),
            onConfirm = {
                if (context is BaseActivity) {
                    (context as BaseActivity).finish()
                }
            }
        )
    }
}

@Composable
fun showThrowableDialog(context: Context, throwable: Throwable) {
    // Starts from the raw message; a BFFErrorThrowable instead gets its text from
    // getBFFErrorString using the context's resources. If the result is null, no dialog is shown.
    var displayableThrowableString: String? = throwable.message

    if (throwable is BFFErrorThrowable) {
        displayableThrowableString = throwable.getBFFErrorString(context.resources)
    }

    displayableThrowableString?.let {
        // The remembered flag exists only while the text is non-null, since it is created inside
        // let.
        val shouldShowDialog = remember { mutableStateOf(true) }

        if (shouldShowDialog.value) {
            InfoDialog(
                showDialogState = shouldShowDialog,
                dialogTitle = stringResource(R.string.error),
                dialogText = it,
                positiveButtonText = stringResource(R.string.ok)
            )
        }
    }
}
