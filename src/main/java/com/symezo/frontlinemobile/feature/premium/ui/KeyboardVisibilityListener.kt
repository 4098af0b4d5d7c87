/*
 * Estimates on each layout pass whether the soft keyboard is shown by comparing the root view
 * height with the visible window frame. It acts only when that estimate changes, storing the last
 * value in fragment.suppressUpdates. When the keyboard is shown, breadcrumbs are hidden; when it
 * is hidden, they are redrawn if anything is selected.
 */
package com.symezo.frontlinemobile.feature.premium.ui

import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver

@Suppress("unused")
class KeyboardVisibilityListener(private val rootView: View, private val fragment: JobFilterItemFragment) : ViewTreeObserver.OnGlobalLayoutListener {
    private val thresholdDp = 148
    private val visibleFrame = Rect()

    override fun onGlobalLayout() {
        val heightDiff = getHeightDiff(thresholdDp)
        // Repeated layout passes with an unchanged estimate do nothing.
        if (heightDiff == fragment.suppressUpdates)
            return

        fragment.suppressUpdates = heightDiff
        if (heightDiff) {
            fragment.hideBreadCrumbs()
            fragment.adapter.initialized = true
        } else {
            val selectedCount = fragment.selectedItems.size
            // With no selections, the breadcrumbs stay hidden.
            if (selectedCount > 0) {
                fragment.refreshBreadCrumbs()
            }
        }
    }

    private fun getHeightDiff(thresholdDp: Int): Boolean {
        val thresholdPixel = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                thresholdDp.toFloat(),
                rootView.resources.displayMetrics).toInt()
        rootView.getWindowVisibleDisplayFrame(visibleFrame)
        // For example, with 148dp at density 2 the threshold is 296px; a 2000px root with a 1500px
        // visible frame differs by 500px, which counts as the keyboard being shown.
        val heightDiff = rootView.rootView.height - (visibleFrame.bottom - visibleFrame.top)
        return heightDiff >= thresholdPixel
    }

}
