/*
 * Holder whose cell field the adapter sets after construction; binding skips a null cell.
 */
package com.symezo.frontlinemobile.feature.absences.create.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class WorkerViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    var cell: WorkerCellView? = null

}
