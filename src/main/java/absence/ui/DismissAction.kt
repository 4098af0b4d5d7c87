/*
 * Function object for a dialog button that first runs the given callback, then hides the dialog by
 * setting its state to false.
 */
package absence.ui

import androidx.compose.runtime.MutableState

class DismissAction(
    private val onConfirm: () -> Unit,
    private val showDialogState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        onConfirm()
        showDialogState.value = false
    }
}
