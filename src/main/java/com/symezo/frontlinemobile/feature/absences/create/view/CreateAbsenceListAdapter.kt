/*
 * Generic BaseAdapter that shows each item of T as a CreateAbsenceListCell, labelled with the
 * string the given function returns for it.
 */
package com.symezo.frontlinemobile.feature.absences.create.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import java8.util.function.Function

class CreateAbsenceListAdapter<T>(private val context: Context, private val function: Function<T, String>): BaseAdapter() {
    private val list = mutableListOf<T>()

    /**
     * Replaces all contents by copying into the adapter's own list, so later changes to the passed
     * list are not seen until the next call.
     */
    fun updateList(objects: List<T>) {
        list.clear()
        list.addAll(objects)
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return list.size
    }

    override fun getItem(position: Int): Any {
        return list[position]!!
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // Reuses convertView only when it is already a CreateAbsenceListCell; null or any other
        // view gets a new cell.
        var createAbsenceListCell =   convertView as? CreateAbsenceListCell ?: run { CreateAbsenceListCell(context) }
        val data = function.apply(list[position])
        createAbsenceListCell.populate(data)
        return createAbsenceListCell
    }
}
