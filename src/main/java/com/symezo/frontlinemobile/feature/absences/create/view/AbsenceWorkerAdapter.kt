/*
 * Shows workers in a RecyclerView, each row a CreateAbsenceListCell labelled by the supplied
 * function, and tracks a single selected worker. setWorkers copies, sorts and stores the list,
 * then redraws every row. onBindViewHolder checks the row whose worker id matches the selection
 * and remembers that cell. Row taps go to the listener, and updateSelection moves the check mark
 * from the remembered cell to the cell passed in.
 */
package com.symezo.frontlinemobile.feature.absences.create.view

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.symezo.frontlinemobile.model.Worker

import java8.util.function.Function

class AbsenceWorkerAdapter(private val context: Context,
                           private val function: Function<Worker, CharSequence>,
                           private val listener: AbsenceWorkerClickListener): RecyclerView.Adapter<AbsenceWorkerViewHolder>() {
    /**
     * Null until setWorkers is called; until then getItemCount returns 0 and binding does nothing.
     */
    private var workers: List<Worker>? = null
    /**
     * Cell currently shown as checked, set either by binding or by updateSelection, so the next
     * updateSelection can uncheck it.
     */
    private var selectedCell: CreateAbsenceListCell? = null
    private var selectedItem: Worker? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsenceWorkerViewHolder {
        val created = CreateAbsenceListCell(context)
        return AbsenceWorkerViewHolder(created)
    }

    override fun getItemCount(): Int {
        return workers?.size ?: 0
    }

    override fun onBindViewHolder(holder: AbsenceWorkerViewHolder, position: Int) {
        workers?.let {
            // Matches by id rather than by object, so a worker from a freshly set list with the
            // same id stays checked; with no selection every row binds unchecked.
            val isSelected = selectedItem?.let { selected ->
                selected.id == it[position].id
            } ?: run { false }
            holder.bind(it[position], function, listener, isSelected)
            if (isSelected) {
                selectedCell = holder.cell
            }
        }
    }

    fun setWorkers(workers: List<Worker>) {
        // Sorts a new mutable copy, so the caller's list keeps its order.
        val list = workers.toMutableList()
        // Case-insensitive by full name; null entries sort first
        list.sortWith(Comparator<Worker?> { w1, w2 ->
            when {
                // Two nulls compare as 0 and a null before a worker gives -1; for "bob" and
                // "Alice" the ignore-case compare puts Alice first.
                w1 == null -> if (w2 != null) -1 else 0
                w2 == null -> 1
                else -> w1.fullName.compareTo(w2.fullName, true)
            }
        })
        this.workers = list
        notifyDataSetChanged()

    }

    fun getSelectedWorker(): Worker? {
        return selectedItem
    }

    /**
     * Unchecks the old cell before checking the new one so only one cell shows checked; passing
     * the same cell again leaves it checked.
     */
    fun updateSelection(newlySelectedCell: CreateAbsenceListCell, newlySelectedItem: Worker) {
        selectedCell?.let {
            it.setChecked(false)
        }
        this.selectedItem = newlySelectedItem
        this.selectedCell = newlySelectedCell
        newlySelectedCell.setChecked(true)
    }
}
