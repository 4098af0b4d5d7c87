package com.symezo.frontlinemobile.feature.premium.ui.expandable

import com.thoughtbot.expandablerecyclerview.ExpandCollapseListener
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup

/**
 * Adapts the flattener's range changes into notifications on the owning adapter.
 */
class GroupChangeObserver(private val owner: ExpandableAdapter<*, *>, groups: List<*>) : ExpandCollapseListener {
    var groups: List<ExpandableGroup<*>>? = null

    override fun onGroupExpanded(positionStart: Int, count: Int) {
        // Refresh the group header that sits just above the affected rows
        owner.notifyItemRangeChanged(positionStart - 1, 1)
        // With zero rows only the header refresh is sent; no empty insert is notified.
        if (count > 0) {
            owner.notifyItemRangeInserted(positionStart, count)
        }
    }

    /**
     * Same order as onGroupExpanded, applied to removal.
     */
    override fun onGroupCollapsed(positionStart: Int, count: Int) {
        owner.notifyItemRangeChanged(positionStart - 1, 1)
        if (count > 0) {
            owner.notifyItemRangeRemoved(positionStart, count)
        }
    }
}
