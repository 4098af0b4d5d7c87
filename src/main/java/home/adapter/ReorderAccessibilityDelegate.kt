/*
 * Gives each row's click action the label from R.string.reorder, so accessibility services
 * announce a tap with that text rather than as a generic click.
 */
package home.adapter

import android.view.View
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import com.symezo.frontlinemobile.R

internal class ReorderAccessibilityDelegate : AccessibilityDelegateCompat() {
    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        info.addAction(
            AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                AccessibilityNodeInfoCompat.ACTION_CLICK,
                host.context.getString(R.string.reorder)
            )
        )
    }

    companion object {
        /**
         * The delegate keeps no state, so all rows share this one instance.
         */
        val instance = ReorderAccessibilityDelegate()
    }
}
