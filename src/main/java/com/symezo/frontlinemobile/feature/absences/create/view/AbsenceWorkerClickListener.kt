/*
 * Callback for a tapped worker row, carrying both its cell and worker.
 */
package com.symezo.frontlinemobile.feature.absences.create.view

import com.symezo.frontlinemobile.model.Worker

interface AbsenceWorkerClickListener {
    fun onItemClick(cell: CreateAbsenceListCell, worker: Worker)
}
