package com.symezo.frontlinemobile.absences

import android.view.inputmethod.InputMethodManager
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowInputMethodManager

/**
 * The input method as on a device, where it serves the focused window: active. (Robolectric's
 * answers inactive, and the absence wizard goes on only once the keyboard it hides is closed.)
 */
@Implements(InputMethodManager::class)
class ActiveInputMethodManager : ShadowInputMethodManager() {
    @Implementation
    override fun isActive(): Boolean = true
}
