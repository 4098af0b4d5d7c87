/*
 * Callback that receives the tapped cell and its institution when an institution row is clicked.
 */
package com.symezo.frontlinemobile.feature.absences.create.view

import com.symezo.frontlinemobile.model.WorkerInstitution

interface InstitutionSelectionListener {
    fun onInstitutionSelected(v: WorkerCellView, institution: WorkerInstitution)
}
