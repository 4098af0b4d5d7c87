package app.employees.list

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

// Creates the initial, empty search text state
internal object SearchTextFactory : () -> MutableState<String> {
    /**
     * Each call builds a new state, so every screen starts with its own empty query.
     */
    override fun invoke(): MutableState<String> {
        return mutableStateOf("")
    }
}
