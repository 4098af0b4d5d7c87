/*
 * Receives taps on institution cells, along with the tapped cell and its institution.
 */
package com.symezo.frontlinemobile.feature.absences.create.view

import com.symezo.frontlinemobile.model.WorkerInstitution

interface AbsenceInstitutionClickListener {
    fun onItemClick(cell: CreateAbsenceListCell, institution: WorkerInstitution)
}
