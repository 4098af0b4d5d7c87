/*
 * Shows JobFilter groups in a RecyclerView as header rows with child rows that can be collapsed.
 * Group state lives in an ExpandableList whose flags all start false. An ExpandCollapseController
 * changes those flags, and its GroupChangeObserver turns each change into notify calls on this
 * adapter. RecyclerView asks for counts and view types by flat position, and each flat position is
 * mapped back to a group index and child index before binding. Creating and binding holders casts
 * to JobFilterAdapter and its holder classes, so the concrete adapter must be a JobFilterAdapter.
 */
package com.symezo.frontlinemobile.feature.premium.ui.expandable

import androidx.viewbinding.ViewBindings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.thoughtbot.expandablerecyclerview.ExpandCollapseController
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.premium.FilterItemClickListener
import com.symezo.frontlinemobile.feature.premium.JobFilterAdapter
import com.symezo.frontlinemobile.feature.premium.model.jobfilter.JobFilter
import databinding.JobFilterChildBinding
import databinding.JobFilterGroupBinding
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup
import com.thoughtbot.expandablerecyclerview.models.ExpandableList
import app.jobfilter.JobFilters
import com.thoughtbot.expandablerecyclerview.viewholders.OnGroupClickListener
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder

abstract class ExpandableAdapter<GVH : GroupViewHolder, CVH : ChildViewHolder>
constructor(groups: List<ExpandableGroup<*>>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), OnGroupClickListener {

    /**
     * Holds the groups and one expanded flag per group; the item count, view types and binding all
     * read from it.
     */
    val expandableState: ExpandableList
    /**
     * Flips the expanded flags through expandGroup and collapseGroup; toggleGroup and header
     * binding read the state through its expandableList.
     */
    val flattener: ExpandCollapseController

    init {
        // Setup the state
        expandableState = ExpandableList(groups)
        // One flag per group, indexed the same way as groups.
        val expandedArray = BooleanArray(groups.size)
        for (i in expandedArray.indices) {
            expandedArray[i] = false
        }
        // Writes the all-false flags into the state, so every group starts collapsed and shows
        // only its header.
        expandedArray.copyInto(expandableState.expandedGroupIndexes)

        // Setup the flattener
        flattener = ExpandCollapseController(expandableState, GroupChangeObserver(this, groups))
    }

    /**
     * Expands a collapsed group or collapses an expanded one, finding the group by equality in the
     * group list.
     */
    fun toggleGroup(group: ExpandableGroup<*>) {
        // The group's header sits at a flat position equal to the sum of the visible items of all
        // earlier groups. For example, if group 0 is expanded with 3 children it shows 4 items, so
        // group 1's header is at flat position 4.
        val flatPosition = (0 until flattener.expandableList.groups
            .indexOf(group))
            .fold(0) { count, groupIndex -> count + flattener.expandableList.numberOfVisibleItemsInGroup(groupIndex) }

        // Converting back gives the group index the controller needs, and the flag at that index
        // decides which way to toggle.
        val internalPosition = flattener.expandableList.getUnflattenedPosition(flatPosition)
        if (flattener.expandableList.expandedGroupIndexes[internalPosition.groupPos]) {
            flattener.collapseGroup(internalPosition)
        } else {
            flattener.expandGroup(internalPosition)
        }
    }

    // RecyclerView data source interface
    override fun getItemCount() =
        expandableState.visibleItemCount

    /**
     * Returns 2 for a header or 1 for a child, and onCreateViewHolder picks the layout from this
     * value.
     */
    override fun getItemViewType(flatPos: Int) = expandableState.getUnflattenedPosition(flatPos).type

    // Main view-binding callback. Called by RecyclerView
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, flatPosition: Int) {
        // Maps the flat row back to its group and child index; every group is expected to be a
        // JobFilter.
        val position = expandableState.getUnflattenedPosition(flatPosition)
        val group = expandableState.groups[position.groupPos]
        // Type 2 is a group header, type 1 is a child row
        when (position.type) {
            2 -> {
                (holder as GVH).apply {
                    bindGroupViewHolder(this, group as JobFilter)
                    // Holders are reused across rows, so each header bind resets the expanded or
                    // collapsed look from the stored flag.
                    if (flattener.expandableList.expandedGroupIndexes[
                            flattener.expandableList.groups.indexOf(group)]) expand() else collapse()
                }
            }
            1 -> {
                (holder as JobFilterAdapter.JobFilterChildViewHolder).apply {
                    // Looks up the child by its index within the group; if items is null, nothing
                    // below runs.
                    val selectedItem = (group as JobFilter).items?.get(position.childPos)
                    selectedItem?.let { item ->
                        binding.title.text = item.title

                        binding.subTitle.text = item.subTitle
                        // The row counts as selected only when the active filter for this group's
                        // type contains the item's value; a missing map, entry or value means not
                        // selected.
                        val selected =
                            JobFilters.activeFilters?.get(group.filterType)?.value?.contains(item.value) ?: false
                        binding.title.isSelected = selected
                        binding.subTitle.isSelected = selected
                        // INVISIBLE rather than GONE keeps the tick's space in the layout.
                        binding.tick.visibility = if (selected) View.VISIBLE else View.INVISIBLE

                        val filterItemClickListener =
                            FilterItemClickListener(this, item, group)
                        // A new listener on each bind ties the click to this row's current item
                        // and group and replaces any listener from the holder's earlier row.
                        itemView.setOnClickListener(filterItemClickListener)
                    }
                }
            }
        }
    }

    /**
     * The subclass fills a header holder from its JobFilter here; it runs on each header bind
     * before the expanded state is applied.
     */
    abstract fun bindGroupViewHolder(holder: GVH, group: JobFilter)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Each required child is looked up in turn, and missingId tracks the one just checked, so
        // the exception below names the first ID that is absent.
        if (viewType == 2) {
            val adapter = this as JobFilterAdapter
            val view = LayoutInflater.from(adapter.context).inflate(R.layout.cell_job_filters, parent, false)
            var missingId = R.id.arrow_tv
            val arrow = ViewBindings.findChildViewById<View>(view, missingId) as TextView?
            if (arrow != null) {
                missingId = R.id.clear_tv
                val clear = ViewBindings.findChildViewById<View>(view, missingId) as TextView?
                if (clear != null) {
                    missingId = R.id.filter_bottom_divider
                    if (ViewBindings.findChildViewById<View>(view, missingId) != null) {
                        missingId = R.id.filter_top_divider
                        if (ViewBindings.findChildViewById<View>(view, missingId) != null) {
                            missingId = R.id.placeholder_tv
                            val placeholder = ViewBindings.findChildViewById<View>(view, missingId) as TextView?
                            if (placeholder != null) {
                                missingId = R.id.selected_text_tv
                                val selectedText = ViewBindings.findChildViewById<View>(view, missingId) as TextView?
                                if (selectedText != null) {
                                    missingId = R.id.selected_tick_tv
                                    val selectedTick = ViewBindings.findChildViewById<View>(view, missingId) as TextView?
                                    if (selectedTick != null) {
                                        missingId = R.id.title_tv
                                        val title = ViewBindings.findChildViewById<View>(view, missingId) as TextView?
                                        if (title != null) {
                                            val binding = JobFilterGroupBinding(view as RelativeLayout, arrow, clear,
                                                placeholder, selectedText, selectedTick, title)
                                            val holder: GroupViewHolder =
                                                adapter.JobFilterGroupViewHolder(binding)
                                            // Registers this adapter as the header's
                                            // OnGroupClickListener so taps on the header reach it.
                                            holder.listener = this
                                            return holder
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when a lookup above returned null; missingId then holds that view's ID.
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        if (viewType == 1) {
            val adapter = this as JobFilterAdapter
            val view = LayoutInflater.from(adapter.context).inflate(R.layout.cell_job_filter_item, parent, false)
            var missingId = R.id.item_sub_title_tv
            val subTitle = ViewBindings.findChildViewById<View>(view, missingId) as TextView?
            if (subTitle != null) {
                missingId = R.id.item_tick_tv
                val tick = ViewBindings.findChildViewById<View>(view, missingId) as TextView?
                if (tick != null) {
                    missingId = R.id.item_title_tv
                    val title = ViewBindings.findChildViewById<View>(view, missingId) as TextView?
                    if (title != null) {
                        missingId = R.id.top_divider
                        if (ViewBindings.findChildViewById<View>(view, missingId) != null) {
                            // top_divider must be present even though the binding does not keep
                            // it.
                            val binding = JobFilterChildBinding(view as RelativeLayout, subTitle, tick, title)
                            return adapter.JobFilterChildViewHolder(binding)
                        }
                    }
                }
            }
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        // Any view type other than 1 or 2 is rejected.
        throw IllegalArgumentException("viewType is not valid")
    }
}
