package com.symezo.frontlinemobile.feature.premium.ui

import android.view.ViewTreeObserver

/**
 * Only code in this module can construct it; each global layout pass returns without doing any
 * work.
 */
class PremiumLayoutListener internal constructor(val fragment: JobFilterItemFragment) : ViewTreeObserver.OnGlobalLayoutListener {
    // Layout changes need no handling here.
    override fun onGlobalLayout() {
    }

}
