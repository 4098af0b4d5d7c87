/*
 * Lists workers as checkable cells with one label each, with selection matched by worker id. A tap
 * passes the cell and worker to the listener. selectedCell records the cell that last bound the
 * selected worker.
 */
package com.symezo.frontlinemobile.feature.absences.create.view

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.symezo.frontlinemobile.feature.absences.create.activity.CreateAbsenceWhoActivity
import com.symezo.frontlinemobile.feature.absences.create.activity.WorkerMapFunction
import com.symezo.frontlinemobile.model.Worker
import java8.util.function.Function

class WorkerAdapter(
    private val context: Context,
    labelFunction: WorkerMapFunction,
    listener: CreateAbsenceWhoActivity.WorkerClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val labelFunction: Function<Worker, CharSequence> = labelFunction
    private val listener: WorkerClickListener = listener
    /**
     * Null until assigned. While it is null, getItemCount returns 0 and binding does nothing.
     */
    var workers: ArrayList<Worker>? = null
    internal var selectedCell: WorkerCellView? = null
    var selectedWorker: Worker? = null
        internal set

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val cell = WorkerCellView(context)
        val viewHolder = WorkerViewHolder(cell)
        viewHolder.cell = cell

        return viewHolder
    }

    override fun getItemCount(): Int {
        // The inner return leaves getItemCount directly with the list size.
        return workers?.let { list ->
            return list.size
        } ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as WorkerViewHolder

        workers?.let { nonNullWorkers ->

            val isSelected =
                selectedWorker != null && selectedWorker!!.id == nonNullWorkers[position].id

            val name = nonNullWorkers[position]
            val listener = listener
            viewHolder.cell?.apply {
                val nameLabel = labelFunction.apply(nonNullWorkers[position])
                textView.text = nameLabel
                // Set on every bind, so a recycled cell loses a stale check.
                isChecked = isSelected
                setOnClickListener { v -> listener.onWorkerSelected(this, name) }
            }

            // Never cleared here; only a later bind of the selected worker overwrites it.
            if (isSelected)
                selectedCell = viewHolder.cell
        }
    }
}
