/*
 * Shows worker institutions as checkable cells in a RecyclerView, sorted by name, with at most one
 * selected. Construction sorts the list and picks a starting selection. Binding checks the cell
 * whose institution id matches that selection and remembers the cell. Taps go only to the
 * listener; the choice changes only when updateSelection is called, which unchecks the remembered
 * cell and checks the new one.
 */
package com.symezo.frontlinemobile.feature.absences.create.view

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.symezo.frontlinemobile.model.WorkerInstitution

import java8.util.function.Function

class AbsenceInstitutionAdapter(private val context: Context,
                                institutions: List<WorkerInstitution>,
                                private val function: Function<WorkerInstitution, CharSequence>,
                                private val listener: AbsenceInstitutionClickListener,
                                initialSelection: Int) : RecyclerView.Adapter<AbsenceInstitutionViewHolder>() {
    private var institutions: List<WorkerInstitution>
    /**
     * Compared by id, not by identity, when cells are bound.
     */
    private var selectedItem: WorkerInstitution? = null
    /**
     * The cell currently shown as checked, kept so updateSelection can uncheck it without a
     * rebind.
     */
    private var selectedCell: CreateAbsenceListCell? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsenceInstitutionViewHolder {
        return AbsenceInstitutionViewHolder(CreateAbsenceListCell(context))
    }

    override fun getItemCount(): Int {
        return institutions.size
    }

    override fun onBindViewHolder(holder: AbsenceInstitutionViewHolder, position: Int) {
        val isSelected = selectedItem != null && selectedItem!!.id == institutions[position].id
        holder.bind(institutions[position], function, listener, isSelected)
        if (isSelected) {
            selectedCell = holder.cell
        }
    }

    // Case-insensitive sort by name, nulls first
    private fun sortInstitutions(institutions: List<WorkerInstitution>): List<WorkerInstitution> {
        val newList = mutableListOf<WorkerInstitution>()
        newList.addAll(institutions)
        newList.sortWith { institution1, institution2 ->
            var result = 0
            if (institution1 == null) {
                result = if (institution2 != null) -1 else 0
            } else if (institution2 == null) {
                result = 1
            } else {
                // Ignores case, so "alpha" sorts before "Bravo".
                result = institution1.name.compareTo(institution2.name, true)
            }
            result
        }
        return newList
    }

    val selectedInstitution: WorkerInstitution?
        get() = selectedItem

    fun updateSelection(newlySelectedCell: CreateAbsenceListCell, newlySelectedItem: WorkerInstitution) {
        // The old cell is unchecked first, so reselecting the same cell still leaves it checked.
        selectedCell?.isChecked = false
        selectedItem = newlySelectedItem
        selectedCell = newlySelectedCell
        newlySelectedCell.isChecked = true
    }

    /**
     * Runs after the field initializers above, so the selectedItem set here is not reset to null.
     * A one-item list is always preselected. Otherwise initialSelection, where -1 means none,
     * indexes the list as it was passed in, before sorting.
     */
    init {
        this.institutions = sortInstitutions(institutions)
        if (institutions.size == 1) {
            selectedItem = institutions[0]
        } else if (initialSelection > -1) {
            selectedItem = institutions[initialSelection]
        }
    }
}
