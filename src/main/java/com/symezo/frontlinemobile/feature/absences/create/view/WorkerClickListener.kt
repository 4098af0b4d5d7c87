/*
 * Callback for a tapped worker, given the tapped cell and worker.
 */
package com.symezo.frontlinemobile.feature.absences.create.view

import com.symezo.frontlinemobile.model.Worker

interface WorkerClickListener {
    fun onWorkerSelected(cell: WorkerCellView, worker: Worker)
}
