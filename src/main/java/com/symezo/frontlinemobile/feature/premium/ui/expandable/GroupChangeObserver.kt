package com.symezo.frontlinemobile.feature.premium.ui.expandable

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup

/**
 * Adapts the flattener's range changes into notifications on the owning adapter.
 */
class GroupChangeObserver(private val owner: ExpandableAdapter<*, *>, groups: ArrayList<*>) {
    var groups: List<ExpandableGroup<*>>? = null

    fun insertRange(positionStart: Int, count: Int) {
        // Refresh the group header that sits just above the affected rows
        owner.notifyItemRangeChanged(positionStart - 1, 1)
        // With zero rows only the header refresh is sent; no empty insert is notified.
        if (count > 0) {
            owner.notifyItemRangeInserted(positionStart, count)
        }
    }

    /**
     * Same order as insertRange, applied to removal.
     */
    fun removeRange(positionStart: Int, count: Int) {
        owner.notifyItemRangeChanged(positionStart - 1, 1)
        if (count > 0) {
            owner.notifyItemRangeRemoved(positionStart, count)
        }
    }
}
