/*
 * Wraps one CreateAbsenceListCell row and fills it for a worker: the label comes from the given
 * function, the checked state comes from the caller, and a click handler reports the cell and
 * worker.
 */
package com.symezo.frontlinemobile.feature.absences.create.view

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.symezo.frontlinemobile.model.Worker

import java8.util.function.Function

class AbsenceWorkerViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
    /**
     * Throws ClassCastException if the item view is not a CreateAbsenceListCell.
     */
    var cell: CreateAbsenceListCell? = itemView as CreateAbsenceListCell
        private set

    fun bind(worker: Worker, func: Function<Worker, CharSequence>, listener: AbsenceWorkerClickListener, selected: Boolean) {
        cell?.let { theCell ->
            theCell.populate(func.apply(worker))
            theCell.isChecked = selected
            // The handler is replaced on every bind, so a recycled cell reports the worker it now
            // shows.
            theCell.setOnClickListener {
                listener.onItemClick(theCell, worker)
            }
        }
    }
}
