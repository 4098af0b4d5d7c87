/*
 * Lists institutions in a RecyclerView as checkable WorkerCellView rows sorted by name, with one
 * of them marked as selected. The constructor sorts a private copy and picks the initial
 * selection. Binding checks each row against that selection by id and sends taps to the
 * InstitutionSelectionListener through ClickHandler.
 */
package com.symezo.frontlinemobile.feature.absences.create.view

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.symezo.frontlinemobile.feature.absences.create.activity.InstitutionNameFunction
import com.symezo.frontlinemobile.model.WorkerInstitution
import java8.util.function.Function

class InstitutionAdapter(
    private val context: Context,
    institutions: List<WorkerInstitution>,
    labelFunction: InstitutionNameFunction,
    listener: InstitutionSelectionListener,
    selectedIndex: Int
) : RecyclerView.Adapter<InstitutionViewHolder>() {
    private val labelFunction: Function<WorkerInstitution, CharSequence> = labelFunction
    private val selectionListener: InstitutionSelectionListener = listener
    private val institutions: ArrayList<WorkerInstitution>
    internal var selectedInstitution: WorkerInstitution? = null
    var selectedHolder: WorkerCellView? = null

    /**
     * Sorting a copy leaves the caller's list untouched, but selectedIndex below indexes the
     * caller's unsorted list, so it must be an index into that list and smaller than its size.
     */
    init {
        val sortedInstitutions = ArrayList<WorkerInstitution>()
        sortedInstitutions.addAll(institutions)
        sortedInstitutions.sortWith(FunctionComparator(NameOrderFunction.institutionOrder))
        this.institutions = sortedInstitutions

        // A single institution is selected automatically whatever selectedIndex is; with several,
        // a selectedIndex of -1 or less means none is selected.
        if (institutions.size == 1) {
            this.selectedInstitution = institutions[0]
        } else if (selectedIndex > -1) {
            this.selectedInstitution = institutions[selectedIndex]
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InstitutionViewHolder {

        val cell = WorkerCellView(this.context)

        val holder = InstitutionViewHolder(cell)

        holder.rowView = cell

        return holder
    }

    override fun onBindViewHolder(holder: InstitutionViewHolder, position: Int) {
        val selected = this.selectedInstitution
        val item = this.institutions[position]
        // Matches by id rather than by identity, so a copy of the selected institution with the
        // same id still shows as checked.
        val isSelected = selected != null && selected.id == this.institutions[position].id
        val cell = holder.rowView
        if (cell != null) {
            val label: CharSequence = this.labelFunction.apply(item)
            cell.textView.text = label
            cell.isChecked = isSelected
            cell.setOnClickListener(ClickHandler(this.selectionListener, cell, item, 0))
        }
        // Remembers the cell that was last bound to the selected institution.
        if (isSelected) {
            this.selectedHolder = cell
        }
    }

    override fun getItemCount(): Int {
        return this.institutions.size
    }

}
