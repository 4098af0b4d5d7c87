package com.symezo.frontlinemobile.search

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf


// Creates the saveable state holding the current search text
internal object NullableStateInitializer : Function0<MutableState<String?>>
{
    override operator fun invoke(): MutableState<String?>
    {
        // Starts null. SearchContent treats a null query the same as one shorter than two
        // characters.
        return mutableStateOf(null)
    }
}
