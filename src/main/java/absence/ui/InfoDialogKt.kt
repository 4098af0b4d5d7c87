/*
 * Shows a Material3 AlertDialog whose visibility the caller holds in showDialogState; each button
 * and the outside-dismiss path set it to false. Title, body and button colours come from theme
 * attributes resolved through the composition's context. The icon and the negative button are
 * optional: when their argument is null the slot lambda is null and no icon or second button
 * appears. The positive button passes onDismiss to DismissPickerAction, while the negative button
 * and, when a negative button exists, outside dismissal both run onConfirm; the default callbacks
 * do nothing.
 */
package absence.ui

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.symezo.frontlinemobile.R
import app.util.ThemeUtils

@Composable
fun InfoDialog(
    showDialogState: MutableState<Boolean>,
    dialogTitle: String,
    dialogText: String,
    positiveButtonText: String,
    negativeButtonText: String? = null,
    onDismiss: () -> Unit = NoOpAction,
    onConfirm: () -> Unit = NoOpCallback,
    icon: ImageVector? = null
) {
    // Read once during composition, since LocalContext.current cannot be read inside the click
    // lambdas that use the colours.
    val context = LocalContext.current

    // A null slot, not an empty lambda, makes AlertDialog leave out the icon area.
    val iconContent: @Composable (() -> Unit)? = if (icon != null) {
        {
            Icon(imageVector = icon, contentDescription = stringResource(R.string.content_desc_icon))
        }
    } else {
        null
    }

    // DismissAction runs onConfirm before hiding the dialog, so the callback still executes while
    // the dialog is being removed.
    val dismissButton: @Composable (() -> Unit)? = if (negativeButtonText != null) {
        {
            TextButton(onClick = DismissAction(onConfirm, showDialogState)) {
                Text(
                    text = negativeButtonText,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    color = colorResource(ThemeUtils.resolveThemeValue(context.theme, R.attr.primaryTitleText, true).resourceId))
            }
        }
    } else {
        null
    }

    // onDismissRequest fires on back press or a tap outside the dialog.
    AlertDialog(
        containerColor = colorResource(ThemeUtils.resolveThemeValue(context.theme, R.attr.contentBackground, true).resourceId),
        onDismissRequest = {
            showDialogState.value = false
            // With a negative button, dismissing the dialog counts as pressing it
            if (negativeButtonText != null) {
                onConfirm()
            } else {
                // Without a negative button this falls back to onDismiss, which by default is
                // NoOpAction, so the dialog just closes.
                onDismiss()
            }
        },
        confirmButton = {
            TextButton(onClick = DismissPickerAction(onDismiss, showDialogState)) {
                    // Same bold 14 sp style and primaryTitleText colour as the negative button, so
                    // both buttons match.
                    Text(
                    text = positiveButtonText,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    color = colorResource(ThemeUtils.resolveThemeValue(context.theme, R.attr.primaryTitleText, true).resourceId))
            }
        },
        dismissButton = dismissButton,
        icon = iconContent,
        title = {
            Text(
                text = dialogTitle,
                color = colorResource(ThemeUtils.resolveThemeValue(context.theme, R.attr.primaryTitleText, true).resourceId)
            )
        },
        text = {
            Text(
                text = dialogText,
                color = colorResource(ThemeUtils.resolveThemeValue(context.theme, R.attr.primaryTitleText, true).resourceId)
            )
        }
    )
}
