/*
 * Drives an expandable filter list where each group is a JobFilter and each child a FilterItem,
 * with selection state read and written through JobFiltersUtility. A group click either posts an
 * OnSubFilterSelect event (for "school" and "employee") or is passed to the base adapter to toggle
 * the group, after first scheduling a delayed toggle of the group recorded as previously expanded.
 * FilterViewHolder.expand writes that index into previouslyExpandedGroupIndex, and the next
 * onGroupClick reads it. Child clicks and the clear action change the selection, redraw every row
 * and call the optional OnFilterItemSelectListener.
 */
package com.symezo.frontlinemobile.feature.premium

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.events.OnSubFilterSelect
import com.symezo.frontlinemobile.feature.premium.data.JobFiltersUtility
import com.symezo.frontlinemobile.feature.premium.model.jobfilter.FilterItem
import com.symezo.frontlinemobile.feature.premium.model.jobfilter.JobFilter
import com.symezo.frontlinemobile.feature.premium.util.Constants
import com.symezo.frontlinemobile.view.setVisibility
import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder
import org.greenrobot.eventbus.EventBus

/**
 * Once isAutoExpanded is true, checkIfAutoExpandRequired returns false for every group, so at most
 * one auto-expand happens unless the flag is set back to false.
 */
class JobFilterListAdapter(
    val context: Context,
    groups: List<ExpandableGroup<*>>,
    val selectedFilterType: String?,
    var isAutoExpanded: Boolean
) : ExpandableRecyclerViewAdapter<JobFilterListAdapter.FilterViewHolder, JobFilterListAdapter.FilterItemViewHolder>(
    groups
) {
    /**
     * When unset, selection changes are still stored through JobFiltersUtility, but no callback
     * fires.
     */
    private var onFilterItemSelectListener: OnFilterItemSelectListener? = null

    /**
     * -1 means no index is recorded; onGroupClick resets it before each toggle by the base
     * adapter, and FilterViewHolder.expand sets it again when that toggle expands.
     */
    private var previouslyExpandedGroupIndex = -1

    override fun onCreateGroupViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder {
        return FilterViewHolder(
            LayoutInflater.from(context).inflate(R.layout.cell_job_filters, parent, false)
        )
    }

    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): FilterItemViewHolder {
        return FilterItemViewHolder(
            LayoutInflater.from(context).inflate(R.layout.cell_job_filter_item, parent, false)
        )
    }

    override fun onBindChildViewHolder(
        holder: FilterItemViewHolder,
        flatPosition: Int,
        group: ExpandableGroup<*>,
        childIndex: Int
    ) {
        // Assumes every group is a JobFilter; any other group type throws ClassCastException here.
        val jobFilter = group as JobFilter
        val filterItem = jobFilter.items.get(childIndex)
        holder.bind(filterItem, jobFilter)
    }

    override fun onBindGroupViewHolder(
        holder: FilterViewHolder,
        flatPosition: Int,
        group: ExpandableGroup<*>?
    ) {
        holder.bind(group!!)

        if (group is JobFilter && checkIfAutoExpandRequired(group)) {
            autoExpand(group)
        }
    }

    private fun checkIfAutoExpandRequired(jobFilter: JobFilter): Boolean {
        // For example, with selectedFilterType equal to a group's filterType and the flag still
        // false, binding that group returns true; after autoExpand runs, it returns false for all
        // groups.
        return !isAutoExpanded && selectedFilterType == jobFilter.filterType
    }

    private fun autoExpand(group: ExpandableGroup<*>) {
        // The flag is set before posting, so rebinding the same group during the delay does not
        // queue a second toggle.
        isAutoExpanded = true

        // The toggle is posted instead of run inside this bind call, and any RuntimeException from
        // toggleGroup is printed, not rethrown.
        Handler(Looper.getMainLooper()).postDelayed({
            try {
                toggleGroup(group)
            } catch (e: RuntimeException) {
                e.printStackTrace()
            }
        }, Constants.TIME_DELAY_TO_EXPAND_FILTER)
    }

    fun setOnFilterItemSelectListener(listener: OnFilterItemSelectListener) {
        this.onFilterItemSelectListener = listener
    }

    override fun onGroupClick(flatPos: Int): Boolean {
        // Converts the flat RecyclerView position into a group index so the matching group can be
        // looked up.
        val listPosition = expandableList.getUnflattenedPosition(flatPos)
        groups.let { it ->
            val expandableGroup = it[listPosition.groupPos]
            if (expandableGroup is JobFilter) {
                // These filter types are not expanded here; an event is posted instead
                if (expandableGroup.filterType == "school" ||
                    expandableGroup.filterType == "employee") {
                    EventBus.getDefault().post(OnSubFilterSelect(expandableGroup.filterType))
                    // Returning true reports the click as handled, so the base adapter never
                    // toggles these groups.
                    return true
                }
            }
        }

        // For example, with group 1 recorded and group 3 clicked, group 1 is toggled 200 ms later
        // while group 3 toggles now; clicking group 1 again skips this and lets the base adapter
        // toggle it.
        if (previouslyExpandedGroupIndex != -1 && listPosition.groupPos != previouslyExpandedGroupIndex) {
            collapsePreviousGroup(previouslyExpandedGroupIndex)
        }

        // If this click collapses the group, the index stays -1; if it expands, expand() records
        // the new index.
        previouslyExpandedGroupIndex = -1
        return super.onGroupClick(flatPos)
    }


    /**
     * The parameter shadows the field, so the posted toggle uses the index captured at click time
     * even if the field changes before it runs.
     */
    private fun collapsePreviousGroup(previouslyExpandedGroupIndex: Int) {
        Handler(Looper.getMainLooper()).postDelayed({
            try {
                toggleGroup(groups[previouslyExpandedGroupIndex])
            } catch (e: RuntimeException) {
                e.printStackTrace()
            }
        }, 200)
    }


    inner class FilterViewHolder(val itemView: View) : GroupViewHolder(itemView) {
        /**
         * Cached at bind time; collapse() uses it to choose between the summary views and the
         * title/placeholder views.
         */
        private var isSelected = false
        /**
         * Read by the clear button to decide between collapsing the group and just refreshing the
         * list.
         */
        var isExpanded = false

        fun bind(group: ExpandableGroup<*>) {
            if (group is JobFilter) {
                itemView.findViewById<TextView>(R.id.title_tv).text = group.displayTitle
                itemView.findViewById<TextView>(R.id.placeholder_tv).text = group.placeHolder
                // Combines the filter title and the current selection text into the collapsed
                // summary line.
                itemView.findViewById<TextView>(R.id.selected_text_tv).text = String.format(
                    context.getString(R.string.job_filters_selected_value),
                    group.displayTitle,
                    JobFiltersUtility.getSelectValuesText(group)
                )

                isSelected = JobFiltersUtility.isFilterSelected(group)
                itemView.findViewById<TextView>(R.id.clear_tv).setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View) {
                        JobFiltersUtility.clearFilter(group)
                        // performClick on the expanded header goes through the click path into
                        // onGroupClick, which toggles the group; a collapsed header only needs a
                        // redraw to show the cleared state.
                        if (isExpanded) {
                            itemView.performClick()
                        } else {
                            notifyDataSetChanged()
                        }
                        onFilterItemSelectListener?.onSelectionChanged()
                    }
                })
            }
        }

        override fun expand() {
            super.expand()
            itemView.findViewById<View>(R.id.title_tv).setVisibility(true)
            itemView.findViewById<View>(R.id.clear_tv).setVisibility(true)
            itemView.findViewById<View>(R.id.selected_text_tv).setVisibility(false)
            itemView.findViewById<View>(R.id.placeholder_tv).setVisibility(false)
            itemView.findViewById<View>(R.id.selected_tick_tv).setVisibility(false)
            itemView.findViewById<TextView>(R.id.arrow_tv)
                .text = context.getString(R.string.fl_angleUp)
            itemView.findViewById<TextView>(R.id.arrow_tv).isSelected = true
            // Stored so the next click on a different group can toggle this one.
            previouslyExpandedGroupIndex = getGroupIndex(adapterPosition)
            isExpanded = true
        }

        /**
         * Returns -1 instead of throwing when the position cannot be mapped, for example when the
         * holder reports no adapter position; onGroupClick treats -1 as nothing recorded.
         */
        private fun getGroupIndex(adapterPosition: Int): Int {
            var groupIndex: Int
            try {
                groupIndex = expandableList.getUnflattenedPosition(adapterPosition).groupPos
            } catch (e: RuntimeException) {
                e.printStackTrace()
                groupIndex = -1
            }

            return groupIndex
        }

        override fun collapse() {
            super.collapse()
            // A selected filter shows clear, summary and tick when collapsed; an unselected one
            // shows title and placeholder instead.
            itemView.findViewById<View>(R.id.clear_tv).setVisibility(isSelected)
            itemView.findViewById<View>(R.id.selected_text_tv).setVisibility(isSelected)
            itemView.findViewById<View>(R.id.selected_tick_tv).setVisibility(isSelected)
            itemView.findViewById<View>(R.id.title_tv).setVisibility(!isSelected)
            itemView.findViewById<View>(R.id.placeholder_tv).setVisibility(!isSelected)
            itemView.findViewById<TextView>(R.id.arrow_tv)
                .text = context.getString(R.string.fl_angleDown)
            itemView.findViewById<TextView>(R.id.arrow_tv).isSelected = false
            isExpanded = false
        }
    }

    inner class FilterItemViewHolder(val itemView: View) : ChildViewHolder(itemView) {

        fun bind(filterItem: FilterItem, jobFilter: JobFilter) {
            itemView.findViewById<TextView>(R.id.item_title_tv).text = filterItem.title
            itemView.findViewById<TextView>(R.id.item_sub_title_tv).text = filterItem.subTitle

            // Selection is read fresh on each bind because holders are reused across items.
            updateItemUIOnSelection(JobFiltersUtility.isFilterItemSelected(filterItem, jobFilter))
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    handleOnItemClick(filterItem, jobFilter)
                }
            })
        }

        private fun updateItemUIOnSelection(isFilterItemSelected: Boolean) {
            itemView.findViewById<TextView>(R.id.item_title_tv).isSelected = isFilterItemSelected
            itemView.findViewById<TextView>(R.id.item_sub_title_tv).isSelected =
                isFilterItemSelected
            itemView.findViewById<TextView>(R.id.item_tick_tv).visibility =
                if (isFilterItemSelected) View.VISIBLE else View.INVISIBLE
        }

        /**
         * Clearing first allows a single choice per filter: with A selected, tapping B clears A
         * and selects B, and tapping A clears then deselects A. An item with a null value only
         * clears the filter.
         */
        fun handleOnItemClick(filterItem: FilterItem, jobFilter: JobFilter) {
            val isFilterItemSelected = JobFiltersUtility.isFilterItemSelected(filterItem, jobFilter)
            // The row is updated right away; notifyDataSetChanged below then redraws every row
            // from the stored state.
            updateItemUIOnSelection(!isFilterItemSelected)
            JobFiltersUtility.clearFilter(jobFilter)
            if (!isFilterItemSelected) {
                filterItem.value?.let { JobFiltersUtility.selectFilterItem(jobFilter, it) }
            } else {
                filterItem.value?.let { JobFiltersUtility.deselectFilterItem(jobFilter, it) }
            }
            // Redraws every row so sibling ticks and the group summary reflect the new selection.
            notifyDataSetChanged()
            onFilterItemSelectListener?.onSelectionChanged()
        }
    }
}
