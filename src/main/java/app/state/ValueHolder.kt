/*
 * Holds one UiState; setValue takes non-null, yet getValue may still return null.
 */
package app.state

import app.ui.UiState

interface ValueHolder {

    fun setValue(value: UiState)

    fun getValue(): UiState?
}
