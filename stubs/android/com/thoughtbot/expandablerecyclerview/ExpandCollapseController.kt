// Stand-in for thoughtbot ExpandableRecyclerView's expand/collapse controller: flips a group's
// expanded flag in the ExpandableList and tells its listener which flat rows appeared or went.
package com.thoughtbot.expandablerecyclerview

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup
import com.thoughtbot.expandablerecyclerview.models.ExpandableList
import com.thoughtbot.expandablerecyclerview.models.ExpandableListPosition

interface ExpandCollapseListener {
    /** The children of a group now show at flat rows [positionStart] ..< positionStart + [itemCount]. */
    fun onGroupExpanded(positionStart: Int, itemCount: Int)

    /** The children that showed at flat rows [positionStart] ..< positionStart + [itemCount] are gone. */
    fun onGroupCollapsed(positionStart: Int, itemCount: Int)
}

class ExpandCollapseController(val expandableList: ExpandableList, private val listener: ExpandCollapseListener?) {

    fun collapseGroup(listPosition: ExpandableListPosition) {
        expandableList.expandedGroupIndexes[listPosition.groupPos] = false
        listener?.onGroupCollapsed(
            expandableList.getFlattenedGroupIndex(listPosition.groupPos) + 1,
            expandableList.groups[listPosition.groupPos].itemCount
        )
    }

    fun expandGroup(listPosition: ExpandableListPosition) {
        expandableList.expandedGroupIndexes[listPosition.groupPos] = true
        listener?.onGroupExpanded(
            expandableList.getFlattenedGroupIndex(listPosition.groupPos) + 1,
            expandableList.groups[listPosition.groupPos].itemCount
        )
    }

    fun isGroupExpanded(group: ExpandableGroup<*>): Boolean =
        expandableList.expandedGroupIndexes[expandableList.groups.indexOf(group)]

    /** Toggles the group whose header is at [flatPos]; true when it was expanded before. */
    fun toggleGroup(flatPos: Int): Boolean {
        val listPosition = expandableList.getUnflattenedPosition(flatPos)
        val expanded = expandableList.expandedGroupIndexes[listPosition.groupPos]
        if (expanded) collapseGroup(listPosition) else expandGroup(listPosition)
        return expanded
    }

    /** Toggles [group]; true when it was expanded before. */
    fun toggleGroup(group: ExpandableGroup<*>): Boolean =
        toggleGroup(expandableList.getFlattenedGroupIndex(expandableList.groups.indexOf(group)))
}
