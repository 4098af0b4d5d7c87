/*
 * Feeds a spinner from an optional string array: the count is zero when the array is null, and
 * each row shows the string at its position in a spinner cell.
 */
package com.symezo.common.view.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import com.symezo.common.view.FLSimpleSpinnerListCell

/**
 * Basic String array adapter for Spinner Lists
 */
class FLSimpleSpinnerListAdapter (
        private val context: Context,
        private val strings: Array<String>?) : BaseAdapter() {

    override fun getCount(): Int {
        return strings?.size ?: 0
    }

    override fun getItem(position: Int): Any {
        return strings?.get(position)!!
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled view passed in by the spinner is reused as the cell, and a new cell is built
        // only when none is given.
        var view: FLSimpleSpinnerListCell? = convertView as FLSimpleSpinnerListCell?
        if (view == null)
            view = FLSimpleSpinnerListCell(context)

        val item = getItem(position)
        view.populate(item as String)

        return view
    }
}
