/*
 * Shows filter items as RecyclerView rows with a check or empty radio icon. Tapping a row toggles
 * that item's value in a shared selectedItems set, then rebinds the row. It then posts whether the
 * selection now differs from the one captured at construction, and posts the tapped item on the
 * EventBus.
 */
package com.symezo.frontlinemobile.feature.premium

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView

import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.events.FilterItemSelectedEvent
import com.symezo.frontlinemobile.events.SelectedItemsChangedEvent
import com.symezo.frontlinemobile.feature.premium.model.jobfilter.FilterItem

import org.greenrobot.eventbus.EventBus

/**
 * selectedItems is changed in place by taps, so a caller holding the same set sees each change.
 * Its entries are item values, not positions.
 */
public class JobFilterItemAdapter(
    var subFilterItemList: List<FilterItem>,
    val selectedItems: HashSet<Any?>
) :
    RecyclerView.Adapter<JobFilterItemAdapter.ItemViewHolder>() {

    // Snapshot of the initial selection, used to detect whether the selection changed
    private var tempList: MutableSet<Any?> = mutableSetOf()
    private var isClickable: Boolean = true

    init {
        // The copy is needed: if tempList were the same set as selectedItems, enableSubmit would
        // always find no change.
        tempList = selectedItems.toMutableSet()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.filter_item_row, parent, false)
        return ItemViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return subFilterItemList.size
    }


    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val sub_filter_item = subFilterItemList[position]
        if (selectedItems.contains(sub_filter_item.value)) {
            holder.bindData(sub_filter_item.title, R.drawable.ic_baseline_check_circle_24)
        } else {
            holder.bindData(sub_filter_item.title, R.drawable.ic_baseline_radio_button_unchecked_24)
        }

    }

    /**
     * Selection is keyed by item value, so items hidden by a new sublist stay selected and show as
     * checked again when they reappear.
     */
    internal fun setFilteredList(sublist: List<FilterItem>) {
        subFilterItemList = sublist
        notifyDataSetChanged()
    }

    fun isClickable(clickable: Boolean) {
        isClickable = clickable
    }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (!isClickable) {
                        return
                    }
                    val position = adapterPosition
                    // adapterPosition is negative while the holder has no current position, so
                    // such taps are dropped.
                    if (position < 0) return
                    val filterItem = subFilterItemList[position]

                    if (selectedItems.contains(filterItem.value)) {
                        selectedItems.remove(filterItem.value)
                    } else {
                        selectedItems.add(filterItem.value)
                    }

                    notifyItemChanged(position)
                    // The change-state event is posted before FilterItemSelectedEvent, so
                    // listeners get the submit state first.
                    enableSubmit()

                    EventBus.getDefault().post(FilterItemSelectedEvent(filterItem))
                }

            })
        }

        fun bindData(itemName: String?, drawableID: Int) {

            val itemText = itemView.findViewById<TextView>(
                R.id.job_sub_filter_item_text
            )
            itemText!!.text = itemName

            val checkImage = itemView.findViewById<ImageView>(R.id.selection_check)
            checkImage!!.setImageDrawable(
                AppCompatResources.getDrawable(itemView.context, drawableID)
            )

        }
    }

    fun enableSubmit() {
        // Example: with an initial selection of {A}, tapping A leaves {} and posts true, and
        // tapping A again restores {A} and posts false. The size check only short-circuits the set
        // comparison.
        val noChange = tempList.size == selectedItems.size && tempList == selectedItems
        EventBus.getDefault().post(SelectedItemsChangedEvent(!noChange))
    }
}
