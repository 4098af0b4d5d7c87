/*
 * Adapts a list of string pairs to FLTwoLineSpinnerListCell rows, writing first and second into
 * the two text lines and reporting each tap by position to the selection listener.
 */
package com.symezo.frontlinemobile.view

import android.content.Context
import android.view.ViewGroup

import androidx.core.util.Pair
import androidx.recyclerview.widget.RecyclerView


class TwoLineSpinnerAdapter(
    private val context: Context,
    private val items: List<Pair<String, String>>,
    val selectionListener: TwoLineSpinnerSelectionListener
) : RecyclerView.Adapter<TwoLineSpinnerViewHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: TwoLineSpinnerViewHolder, position: Int) {
        (holder.itemView as FLTwoLineSpinnerListCell).apply {
            (items[position] as? Pair<*, *>)?.apply {
                (first as? String)?.let { primaryText.text = it }
                (second as? String)?.let { secondaryText.text = it }
            }
        }.also {
            // Each bind replaces the recycled cell's old listener, so the captured position always
            // matches the row now shown.
            it.setOnClickListener { selectionListener.onItemSelected(position) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TwoLineSpinnerViewHolder {
        return TwoLineSpinnerViewHolder(FLTwoLineSpinnerListCell(context))
    }
}
