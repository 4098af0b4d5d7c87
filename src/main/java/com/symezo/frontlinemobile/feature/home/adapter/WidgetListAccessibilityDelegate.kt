/*
 * Accessibility delegate shared as a single object: it keeps the default node info and adds a
 * click action whose spoken label is the reorder string.
 */
package com.symezo.frontlinemobile.feature.home.adapter

import android.view.View
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import com.symezo.frontlinemobile.R

object WidgetListAccessibilityDelegate : AccessibilityDelegateCompat() {
    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
        // Default info is filled first, so the added action extends it rather than being lost.
        super.onInitializeAccessibilityNodeInfo(host, info)
        run {
            // The label makes accessibility services announce clicking as reorder.
            info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat(AccessibilityNodeInfoCompat.ACTION_CLICK, host.context.getString(R.string.reorder)))
        }
    }
}
