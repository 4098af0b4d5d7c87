/*
 * Lists the sub-options of a filter as rows, each with a check or an empty-radio icon, and reads
 * the selection from a set shared with the caller. Taps are handed to a ClickHandler built from
 * this adapter and the tapped holder. publishSelectionChanged compares the shared set with a
 * snapshot taken at construction and posts the result on the default EventBus.
 */
package com.symezo.frontlinemobile.feature.premium

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import capture.ClickHandler
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.databinding.FilterItemRowBinding
import com.symezo.frontlinemobile.events.SelectedItemsChangedEvent
import com.symezo.frontlinemobile.feature.premium.model.jobfilter.FilterItem
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList
import java.util.HashSet
import java.util.LinkedHashSet

class FilterSubItemAdapter (
    subFilterItemList: ArrayList<FilterItem>,
    selection: LinkedHashSet<Any?>
) : RecyclerView.Adapter<FilterSubItemAdapter.SubFilterViewHolder>() {
    var filterItems: List<FilterItem> = subFilterItemList
    /**
     * This is the same set object the caller passed in, not a copy, so changes made through it are
     * visible to the caller and to later binds.
     */
    val selectedValues: HashSet<Any?> = selection
    /**
     * This snapshot is copied at construction, so later edits to selectedValues do not change it.
     */
    val initialSelection: Set<Any?> = selectedValues.toSet()
    var initialized = true

    override fun getItemCount(): Int {
        return filterItems.size
    }

    override fun onBindViewHolder(holder: SubFilterViewHolder, position: Int) {
        val filterItem = filterItems[position]
        // Items are matched by value, so two items that share a value always show the same state.
        val isSelected = selectedValues.contains(filterItem.value)

        val itemView = holder.itemView
        val checkImgResourceId =
            if (isSelected) R.drawable.ic_baseline_check_circle_24 else R.drawable.ic_baseline_radio_button_unchecked_24
        val filterNameText: TextView = holder.binding.jobSubFilterItemText
        val checkImageView: ImageView = holder.binding.selectionCheck

        filterNameText.text = filterItem.title
        checkImageView.setImageDrawable(AppCompatResources.getDrawable(itemView.context, checkImgResourceId))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubFilterViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.filter_item_row, parent, false)
        val binding = FilterItemRowBinding.bind(view)
        return SubFilterViewHolder(binding)
    }

    fun publishSelectionChanged() {
        // Set equality ignores order. For example, starting from {a, b}, deselecting b and then
        // selecting it again gives {a, b} and posts false.
        val selectionChanged = !initialSelection.equals(selectedValues)
        EventBus.getDefault().post(SelectedItemsChangedEvent(selectionChanged))
    }

    inner class SubFilterViewHolder(val binding: FilterItemRowBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            itemView.setOnClickListener(
                ClickHandler(9, this@FilterSubItemAdapter, this)
            )
        }
    }
}
