/*
 * Toggles one child option of a job filter group when its row is tapped. It updates that row's
 * title, subtitle and tick, then rewrites the shared JobFilters selection for the group. Finally
 * it asks the owning adapter to rebind every row and tells the adapter's filter listener.
 */
package com.symezo.frontlinemobile.feature.premium

import android.view.View
import com.symezo.frontlinemobile.feature.premium.model.jobfilter.FilterItem
import com.symezo.frontlinemobile.feature.premium.model.jobfilter.JobFilter
import app.jobfilter.JobFilters

class FilterItemClickListener(
    val holder: JobFilterAdapter.JobFilterChildViewHolder,
    val filterItem: FilterItem,
    val jobFilter: JobFilter
) : View.OnClickListener {
    override fun onClick(view: View) {
        val selectedValues = JobFilters.getFilter(jobFilter)?.value
        // A missing filter or value set counts as not selected.
        val isSelected = selectedValues?.contains(filterItem.value) ?: false
        var isSelectedNow = !isSelected
        holder.binding.title.isSelected = isSelectedNow
        holder.binding.subTitle.isSelected = isSelectedNow
        holder.binding.tick.visibility = if (isSelectedNow) View.VISIBLE else View.INVISIBLE
        // Clearing first means each click leaves at most this one value in the filter. Tapping an
        // unselected option makes it the only selection, and tapping a selected one leaves the
        // selection empty.
        JobFilters.getFilter(jobFilter)?.value?.clear()
        val filterValue = filterItem.value
        if (isSelected) {
            if (filterValue != null) {
                JobFilters.getFilter(jobFilter)?.value?.remove(filterValue)
            }
        } else
            if (filterValue != null) {
                JobFilters.getFilter(jobFilter)?.value?.add(filterValue)
            }

        holder.owner.refreshSelection()
        holder.owner.listener?.onFilterChanged()
    }
}
