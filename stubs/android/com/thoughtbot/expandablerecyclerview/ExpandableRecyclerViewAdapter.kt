// Stand-in for thoughtbot ExpandableRecyclerView's adapter, on androidx RecyclerView: shows each
// group's header, and its children while the group is expanded; clicking a header toggles it.
package com.thoughtbot.expandablerecyclerview

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup
import com.thoughtbot.expandablerecyclerview.models.ExpandableList
import com.thoughtbot.expandablerecyclerview.models.ExpandableListPosition
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder
import com.thoughtbot.expandablerecyclerview.viewholders.OnGroupClickListener

abstract class ExpandableRecyclerViewAdapter<GVH : GroupViewHolder, CVH : ChildViewHolder>(groups: List<ExpandableGroup<*>>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), OnGroupClickListener {

    val expandableList = ExpandableList(groups)
    val groups: List<ExpandableGroup<*>> get() = expandableList.groups

    abstract fun onCreateGroupViewHolder(parent: ViewGroup, viewType: Int): GVH
    abstract fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): CVH
    abstract fun onBindGroupViewHolder(holder: GVH, flatPosition: Int, group: ExpandableGroup<*>?)
    abstract fun onBindChildViewHolder(holder: CVH, flatPosition: Int, group: ExpandableGroup<*>, childIndex: Int)

    override fun getItemCount(): Int = expandableList.visibleItemCount

    override fun getItemViewType(position: Int): Int = expandableList.getUnflattenedPosition(position).type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == ExpandableListPosition.GROUP) onCreateGroupViewHolder(parent, viewType).also { it.listener = this }
        else onCreateChildViewHolder(parent, viewType)

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val pos = expandableList.getUnflattenedPosition(position)
        val group = groups[pos.groupPos]
        if (pos.type == ExpandableListPosition.GROUP) {
            onBindGroupViewHolder(holder as GVH, position, group)
            if (expandableList.expandedGroupIndexes[pos.groupPos]) holder.expand() else holder.collapse()
        } else {
            onBindChildViewHolder(holder as CVH, position, group, pos.childPos)
        }
    }

    /** Toggles the group whose header is at [flatPos]; true when it is now expanded. */
    override fun onGroupClick(flatPos: Int): Boolean {
        if (flatPos == RecyclerView.NO_POSITION) return false
        return toggle(expandableList.getUnflattenedPosition(flatPos).groupPos)
    }

    /** Expands [group] when collapsed, else collapses it; true when it is now expanded. */
    fun toggleGroup(group: ExpandableGroup<*>): Boolean {
        val index = groups.indexOf(group)
        if (index < 0) throw IllegalArgumentException("Group is not in this adapter")
        return toggle(index)
    }

    fun isGroupExpanded(group: ExpandableGroup<*>): Boolean = expandableList.expandedGroupIndexes[groups.indexOf(group)]

    private fun toggle(index: Int): Boolean {
        val header = expandableList.getFlattenedGroupIndex(index)
        val children = groups[index].itemCount
        val expand = !expandableList.expandedGroupIndexes[index]
        expandableList.expandedGroupIndexes[index] = expand
        notifyItemChanged(header)
        if (expand) notifyItemRangeInserted(header + 1, children) else notifyItemRangeRemoved(header + 1, children)
        return expand
    }
}
