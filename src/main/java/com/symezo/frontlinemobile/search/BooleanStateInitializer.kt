package com.symezo.frontlinemobile.search

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf


// Creates the saveable state telling whether search results are shown
internal object BooleanStateInitializer : Function0<MutableState<Boolean>> {
    /**
     * Starts false, so the navigation section shows instead of results until search is activated.
     */
    override operator fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
