/*
 * Stores the last UiState set; getValue returns null until setValue is first called.
 */
package app.state

import app.ui.UiState

class DefaultValueHolder : ValueHolder {

    private var value: UiState? = null

    override fun setValue(value: UiState) {
        this.value = value
    }

    override fun getValue(): UiState? {
        return value
    }
}
