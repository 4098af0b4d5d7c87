package com.symezo.frontlinemobile.feature.home.adapter

import android.view.View
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import com.symezo.frontlinemobile.R

object WidgetListAccessibilityDelegate : AccessibilityDelegateCompat() {
    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        run {
            // Action id 16 is the standard click action; the label makes accessibility services
            // announce clicking as reorder.
            info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat(16, host.context.getString(R.string.reorder)))
        }
    }
}
