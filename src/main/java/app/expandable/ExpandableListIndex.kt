/*
 * Maps a flat row index back to a group header or child, counting a collapsed group as one row and
 * an expanded group as its header plus its items.
 */
package app.expandable

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup

internal class ExpandableListIndex {
    lateinit var adapters: List<ExpandableGroup<*>>
    lateinit var expanded: BooleanArray

    /**
     * Example: if group 0 is expanded with 3 items, it spans rows 0–3, so flatPos 2 gives child 1
     * and flatPos 4 gives group 1's header.
     */
    fun positionOf(flatPos: Int): ExpandableListPosition {
        val n = adapters.size
        var remaining = flatPos
        for (group in 0..<n) {
            val flatCountOf = flatCountOf(group)
            if (remaining == 0) {
                return ExpandableListPosition.obtain(2, group, -1, flatPos)
            }
            if (remaining < flatCountOf) {
                return ExpandableListPosition.obtain(1, group, remaining - 1, flatPos)
            }
            remaining -= flatCountOf
        }
        // Reached when flatPos lies beyond the last flat row.
        throw RuntimeException("Unknown state")
    }

    private fun flatCountOf(group: Int): Int {
        return if (expanded[group]) adapters[group].itemCount + 1 else 1
    }
}
