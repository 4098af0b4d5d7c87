/*
 * Wraps a click callback so that it runs first, then sets visibleState to false.
 */
package absence.ui

import androidx.compose.runtime.MutableState

class DismissPickerAction(
    private val onClick: () -> Unit,
    private val visibleState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        onClick()
        visibleState.value = false
    }
}
