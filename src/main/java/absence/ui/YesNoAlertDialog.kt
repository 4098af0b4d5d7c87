package absence.ui

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * Confirmation dialog with a positive and a negative button. The caller owns visibility: either
 * button, or dismissing, sets showDialog to false; only the positive button runs
 * onPositiveButtonClick.
 */
@Composable
fun YesNoAlertDialog(
    showDialog: MutableState<Boolean>,
    title: String,
    message: String,
    positiveButtonText: String,
    negativeButtonText: String,
    onPositiveButtonClick: () -> Unit
) {
    AlertDialog(
        onDismissRequest = { showDialog.value = false },
        title = { Text(text = title) },
        text = { Text(text = message) },
        confirmButton = {
            TextButton(onClick = {
                showDialog.value = false
                onPositiveButtonClick()
            }) { Text(text = positiveButtonText) }
        },
        dismissButton = {
            TextButton(onClick = { showDialog.value = false }) { Text(text = negativeButtonText) }
        }
    )
}
