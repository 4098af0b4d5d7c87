/*
 * Row holder whose rowView the adapter sets to the WorkerCellView it binds.
 */
package com.symezo.frontlinemobile.feature.absences.create.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class InstitutionViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    var rowView: WorkerCellView? = null
}
