/*
 * Fills one CreateAbsenceListCell for an institution: its text comes from the given function, then
 * its checked state and click handler are set.
 */
package com.symezo.frontlinemobile.feature.absences.create.view

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.symezo.frontlinemobile.model.WorkerInstitution

import java8.util.function.Function

class AbsenceInstitutionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val cell: CreateAbsenceListCell? = itemView as CreateAbsenceListCell
    fun bind(institution: WorkerInstitution, func: Function<WorkerInstitution, CharSequence>, listener: AbsenceInstitutionClickListener, selected: Boolean) {
        cell?.run {
            populate(func.apply(institution))
            isChecked = selected
            // Each rebind replaces the handler, so a recycled cell reports its current
            // institution.
            setOnClickListener { listener.onItemClick(this, institution) }
        }
    }

}
