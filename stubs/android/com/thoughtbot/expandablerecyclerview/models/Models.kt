// Stand-in for thoughtbot ExpandableRecyclerView's models: a titled group of items, and the
// list of groups with their expanded state that maps flat adapter positions back to groups.
package com.thoughtbot.expandablerecyclerview.models

open class ExpandableGroup<T>(val title: String?, val items: List<T>) {
    val itemCount: Int get() = items.size
}

/** Where a flat position falls: a group header ([GROUP]) or a child row ([CHILD]) of [groupPos]. */
class ExpandableListPosition(val type: Int, val groupPos: Int, val childPos: Int, val flatListPos: Int) {
    companion object {
        const val CHILD = 1
        const val GROUP = 2
    }
}

class ExpandableList(val groups: List<ExpandableGroup<*>>) {
    val expandedGroupIndexes = BooleanArray(groups.size)

    /** Rows group [index] takes in the flat list: its header, plus its items when expanded. */
    fun numberOfVisibleItemsInGroup(index: Int): Int =
        if (expandedGroupIndexes[index]) groups[index].itemCount + 1 else 1

    val visibleItemCount: Int get() = groups.indices.sumOf { numberOfVisibleItemsInGroup(it) }

    fun getUnflattenedPosition(flatPos: Int): ExpandableListPosition {
        var remaining = flatPos
        for (i in groups.indices) {
            val count = numberOfVisibleItemsInGroup(i)
            if (remaining == 0) return ExpandableListPosition(ExpandableListPosition.GROUP, i, -1, flatPos)
            if (remaining < count) return ExpandableListPosition(ExpandableListPosition.CHILD, i, remaining - 1, flatPos)
            remaining -= count
        }
        throw RuntimeException("Unknown state: flat position $flatPos is past the list")
    }

    /** The flat position of group [index]'s header. */
    fun getFlattenedGroupIndex(index: Int): Int = (0 until index).sumOf { numberOfVisibleItemsInGroup(it) }
}
