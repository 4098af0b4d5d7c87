/*
 * Shows a list of strings as checkable rows and keeps each row's checked state by position in a
 * SparseBooleanArray, since recycled views cannot hold it. A tap toggles the row, records the new
 * state and rebinds the whole list.
 */
package com.symezo.frontlinemobile.insights.adapter

import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import com.symezo.frontlinemobile.databinding.CellListPickerBinding

class ListPickerAdapter(
        val items: List<String>): RecyclerView.Adapter<ListPickerAdapter.ListPickerViewHolder>() {

    private val checkedStates = SparseBooleanArray()

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ListPickerViewHolder, position: Int) {
        val item = items[position]
        holder.text.text = item
        // Positions never tapped are missing from the array and read as false, so every row starts
        // unchecked.
        holder.text.isChecked = checkedStates[position]
        holder.text.setOnClickListener {
            holder.text.toggle()
            // The position is captured at bind time and the state is stored before the rebind, so
            // the redraw shows it.
            checkedStates.put(position, holder.text.isChecked)
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListPickerViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = CellListPickerBinding.inflate(inflater, parent, false)
        return ListPickerViewHolder(binding)
    }

    class ListPickerViewHolder(binding: CellListPickerBinding): RecyclerView.ViewHolder(binding.root) {
        val text: CheckedTextView = binding.text1
    }
}
