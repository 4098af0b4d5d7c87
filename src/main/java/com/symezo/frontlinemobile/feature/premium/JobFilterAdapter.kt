/*
 * Drives an expandable list of job filter groups whose children are selectable options, reflecting
 * the selection held in JobFilters. Group clicks go through onGroupClick, which either posts a
 * sub-filter event or toggles the group and schedules the previously open group to collapse.
 * Holders record their own expanded state and write lastExpandedGroup when they expand. Binding
 * builds each group's summary of selected titles, wires its clear action and expands the group
 * matching filterType once. Child and clear listeners call refreshSelection and the
 * FilterChangeListener after changing JobFilters.
 */
package com.symezo.frontlinemobile.feature.premium

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import databinding.JobFilterChildBinding
import databinding.JobFilterGroupBinding
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.events.OnSubFilterSelect
import com.symezo.frontlinemobile.feature.premium.ui.SwitchClickListener
import com.symezo.frontlinemobile.feature.premium.ui.expandable.ExpandableAdapter
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup
import com.symezo.frontlinemobile.feature.premium.model.jobfilter.JobFilter
import com.symezo.frontlinemobile.feature.premium.util.Constants
import com.thoughtbot.expandablerecyclerview.models.ExpandableListPosition
import app.jobfilter.JobFilters
import org.greenrobot.eventbus.EventBus
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder
import com.symezo.frontlinemobile.view.setVisibility

class JobFilterAdapter(
    activity: FragmentActivity,
    list: ArrayList<JobFilter>,
    val filterType: String?,
    var autoExpanded: Boolean
) : ExpandableAdapter<JobFilterAdapter.JobFilterGroupViewHolder, JobFilterAdapter.JobFilterChildViewHolder>(list) {

    /**
     * Notified by the child and clear click listeners after they change JobFilters; when it is
     * null, nobody is told.
     */
    var listener: FilterChangeListener? = null
    val context: Context = activity
    /**
     * Group index last recorded by a holder's expand(), or -1 when none is tracked.
     */
    var lastExpandedGroup: Int = -1

    // expand/collapse
    override fun onGroupClick(flatPos: Int): Boolean {
        val pos = expandableState.getUnflattenedPosition(flatPos)
        val group = expandableState.groups[pos.groupPos]
        // School and employee groups never expand here. They post OnSubFilterSelect with their
        // type and return false.
        if (group is JobFilter && (group.filterType == "school" || group.filterType == "employee")) {
            EventBus.getDefault().post(OnSubFilterSelect(group.filterType))
            return false
        }
        // This is copied into a local because lastExpandedGroup is reset below, and the delayed
        // collapse must target the group that was open at click time.
        val previousGroup = lastExpandedGroup
        if (
            previousGroup != -1 &&
            pos.groupPos != previousGroup
        ) {
            // The collapse runs 200 ms later on the main thread. For example, with group 1 open
            // and group 3 tapped, group 3 expands now and group 1 collapses after the delay.
            // Tapping group 1 itself skips this and just toggles it.
            android.os.Handler(Looper.getMainLooper()).postDelayed({
                flattener.collapseGroup(ExpandableListPosition(ExpandableListPosition.GROUP, previousGroup, -1, -1))
            }, 200)
        }
        lastExpandedGroup = -1
        // toggle the clicked group; the result tells whether it was expanded before
        val expandableList = flattener.expandableList
        val position = expandableList.getUnflattenedPosition(flatPos)
        // This reads the state before the click, so the method returns true when this click
        // collapsed the group.
        val wasExpanded = expandableList.expandedGroupIndexes[position.groupPos]
        if (wasExpanded) {
            flattener.collapseGroup(position)
        } else {
            flattener.expandGroup(position)
        }
        return wasExpanded
    }

    override fun bindGroupViewHolder(
        holder: JobFilterGroupViewHolder,
        group: JobFilter
    ) {
        if (group is JobFilter) {
            holder.binding.titleTv.text = group.displayTitle
            holder.binding.placeholderTv.text = group.placeHolder

            val selectedText = context.getString(R.string.job_filters_selected_value)
            val groupTitle = group.displayTitle
            val model = JobFilters.activeFilters?.get(group.filterType)
            val sb = StringBuilder()
            val items = group.items

            // Collects the titles of items whose value is in this group's active filter, each
            // followed by a comma and a space.
            items?.forEach {
                if (
                    model?.value?.contains(it?.value) == true
                ) {
                    sb.append(it?.title).append(", ")
                }
            }

            // Drops the trailing separator, so selecting A and C gives "A, C".
            val removeLastComma = (
                if (sb.endsWith(", "))
                    sb.subSequence(0, sb.length - 2)
                else
                    sb.subSequence(0, sb.length)
            ).toString()

            holder.binding.selectedTextTv.text =
                String.format(selectedText, groupTitle, removeLastComma)

            // Stored on the holder so that collapse() can choose between the summary and the
            // placeholder.
            holder.hasSelection =
                JobFilters.activeFilters?.get(group.filterType)?.value?.isNotEmpty() ?: false

            val resetFilter = MultiActionClickListener(
                group = group,
                viewBridge = holder,
                flipperView = holder.itemView,
                view = this)
            holder.binding.clearTv.setOnClickListener(resetFilter)
        }
        
        if (group is JobFilter) {
            // The flag is set before posting, so only the first bind of the matching group
            // schedules a toggle, no matter how often rows are rebound.
            if (!autoExpanded && filterType == group.filterType) {
                autoExpanded = true
                Handler(Looper.getMainLooper()).postDelayed(
                    {
                        flattener.toggleGroup(group)
                    },
                    Constants.TIME_DELAY_TO_EXPAND_FILTER
                )
            }
        }
    }

    /**
     * Rebinds every row, so group summaries and child ticks show the current JobFilters selection.
     */
    fun refreshSelection() {
        notifyDataSetChanged()
    }

    inner class JobFilterGroupViewHolder(val binding: JobFilterGroupBinding) :
        GroupViewHolder(binding.root) {

        var expanded = false
        var hasSelection = false

        init {
            itemView.setOnClickListener(
                SwitchClickListener(this, 16))
        }

        override fun collapse() {
            // A group with a selection shows its summary, tick and clear action; otherwise it
            // shows its title and placeholder.
            binding.apply {
                clearTv.setVisibility(hasSelection)
                selectedTextTv.setVisibility(hasSelection)
                selectedTickTv.setVisibility(hasSelection)
                titleTv.setVisibility(!hasSelection)
                placeholderTv.setVisibility(!hasSelection)
                angleTv.text = context.getString(R.string.fl_angleDown)
                angleTv.isSelected = false
            }
            expanded = false
        }

        override fun expand() {
            binding.apply {
                titleTv.setVisibility(true)
                clearTv.setVisibility(true)
                selectedTextTv.setVisibility(false)
                placeholderTv.setVisibility(false)
                selectedTickTv.setVisibility(false)
                angleTv.text = context.getString(R.string.fl_angleUp)
                angleTv.isSelected = true
            }
            // adapterPosition is a flat position. If mapping it to a group throws, the trace is
            // printed and lastExpandedGroup becomes -1, so the next group click schedules no
            // collapse.
            val flatP = adapterPosition
            var expandGroupPos = -1
            try { expandGroupPos =  expandableState.getUnflattenedPosition(flatP).groupPos }
            catch (e: RuntimeException) { e.printStackTrace() }
            lastExpandedGroup =  expandGroupPos
            expanded = true
        }
    }

    inner class JobFilterChildViewHolder(val binding: JobFilterChildBinding) :
        ChildViewHolder(binding.root) {

        /**
         * Gives FilterItemClickListener access to this adapter's refreshSelection and listener.
         */
        val owner: JobFilterAdapter
            get() = this@JobFilterAdapter
    }
}
