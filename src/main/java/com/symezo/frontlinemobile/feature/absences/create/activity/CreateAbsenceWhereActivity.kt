/*
 * Lets the user pick the institution for a new absence from the worker's institutions held by
 * createAbsenceFlowManager. setUpContent builds an InstitutionAdapter grid and pre-checks the
 * institution already stored in the flow manager. It keeps the footer's forward button disabled
 * until an institution is selected or the worker has exactly one. Taps come back through
 * CreateAbsenceWhereListener, which moves the checked state between cells and refreshes the footer
 * title. bindViews has to run before setUpContent, because the grid is built on recyclerView.
 */
package com.symezo.frontlinemobile.feature.absences.create.activity

import android.widget.ScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.clicks.DispatchingClickListener
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.absences.create.view.InstitutionAdapter
import com.symezo.frontlinemobile.feature.absences.create.view.InstitutionSelectionListener
import com.symezo.frontlinemobile.feature.absences.create.view.WorkerCellView
import com.symezo.frontlinemobile.model.WorkerInstitution

class CreateAbsenceWhereActivity : CreateAbsenceBaseActivity() {

    // region Variables
    lateinit var recyclerView: RecyclerView

    /**
     * Assigned only when the worker has an institution list, and the selection listener reads it,
     * so it must be set before any selection arrives.
     */
    lateinit var adapter: InstitutionAdapter

    private val selectionListener: InstitutionSelectionListener = CreateAbsenceWhereListener()
    // endregion

    companion object {
        const val DEFAULT_POSITION = 0
        const val DEFAULT_INT = 0
    }

    // region Abstract Implementation
    override fun getScreenName(): String = getString(R.string.create_absence_where_activity_tracking_screen_name)

    override fun getLayoutResId() = R.layout.activity_create_absence_where

    override fun getTitleResId() = R.string.where

    override fun bindViews() {
        recyclerView = findViewById(R.id.where_grid_view)
    }

    override fun setUpContent() {
        footer.setForwardButtonListener(DispatchingClickListener(this, 8))
        footer.setForwardEnabled(false)

        val currentWorker = createAbsenceFlowManager.worker
        val allInstitutions = currentWorker?.institutions

        val selectedInstitution = createAbsenceFlowManager.workerInstitution
        if (allInstitutions != null) {
            // Matching is by id, so a stored institution equal to the third entry gives 2. No
            // stored institution, or no match, gives -1, which leaves every cell unchecked and
            // forward disabled.
            val adapterPosition = if (selectedInstitution == null) -1 else allInstitutions.indexOfFirst { selectedInstitution.id == it.id }
            adapter = InstitutionAdapter(
                recyclerView.context,
                allInstitutions,
                InstitutionNameFunction(),
                selectionListener,
                adapterPosition)

            val columns = resources.getInteger(R.integer.create_absence_institution_list_columns)
            recyclerView.layoutManager = GridLayoutManager(this, columns)
            recyclerView.adapter = adapter

            if (adapterPosition > -1) {
                footer.setForwardEnabled(true)
            }
        }

        // With a single institution, forward is allowed even when nothing is checked. invalidate
        // redraws the footer after the change.
        if (createAbsenceFlowManager.worker?.institutions?.size == 1) {
            footer.setForwardEnabled(true)
            footer.invalidate()
        }

        val scrollView: ScrollView = findViewById(R.id.create_absence_scroll_view)
        // Both coordinates are 0, so the scroll view returns to its top-left corner.
        scrollView.smoothScrollTo(DEFAULT_POSITION, DEFAULT_POSITION)

        analyticsService.logStringEvent(resources, R.string.event_create_absence_where)
    }
    // endregion

    // region Listeners
    inner class CreateAbsenceWhereListener : InstitutionSelectionListener {
        override fun onInstitutionSelected(cell: WorkerCellView, workerInstitution: WorkerInstitution) {
            // Update the selection models and view states.
            adapter.selectedHolder?.setChecked(false)
            adapter.selectedInstitution = workerInstitution
            adapter.selectedHolder = cell
            cell.setChecked(true)

            // Update the header.
            val headerPair = createAbsenceFlowManager.getHeaderPair(this@CreateAbsenceWhereActivity, createAbsenceFlowManager.worker, null)
            setFooterTitleAndSubtitle(headerPair)
            footer.setForwardEnabled(true)
        }
    }
    // endregion
}
