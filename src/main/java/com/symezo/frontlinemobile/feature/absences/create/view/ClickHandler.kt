/*
 * Routes a click to one of three actions picked by the integer id fixed at construction: selecting
 * an institution, selecting a worker, or opening job details for a calendar listing. The target
 * and its two arguments are stored untyped, and onClick casts them back by id alone, so the id
 * must match the constructor used.
 */
package com.symezo.frontlinemobile.feature.absences.create.view

import android.content.Context
import android.content.Intent
import android.view.View
import com.symezo.frontlinemobile.feature.calendar.activity.CalendarActivity
import com.symezo.frontlinemobile.feature.jobulator.activity.JobDetailsActivity
import com.symezo.frontlinemobile.model.Worker
import com.symezo.frontlinemobile.model.WorkerInstitution

class ClickHandler : View.OnClickListener {
    private val what: Any
    private val first: Any
    private val second: Any
    private val id: Int

    /**
     * Callers pass 0 here so that onClick takes the institution branch.
     */
    constructor(onClick: InstitutionSelectionListener, view: WorkerCellView, institution: WorkerInstitution, id: Int) {
        this.id = id
        this.what = onClick
        this.first = view
        this.second = institution
    }

    /**
     * Callers pass 1 here for the worker branch.
     */
    constructor(
        onClickListener: WorkerClickListener,
        view: WorkerCellView,
        worker: Worker,
        id: Int
    ) {
        this.id = id
        this.what = onClickListener
        this.first = view
        this.second = worker
    }

    /**
     * Id 2 sends onClick to the else branch; any id other than 0 or 1 would land there too.
     */
    constructor(context: Context, item: CalendarActivity.JobListingItem, calendarActivity: CalendarActivity) {
        this.id = 2
        this.what = context
        this.first = item
        this.second = calendarActivity
    }

    override fun onClick(view: View) {
        when (this.id) {
            0 -> {
                (this.what as InstitutionSelectionListener).onInstitutionSelected(
                    first as WorkerCellView, second as WorkerInstitution)
            }
            1 -> {
                (this.what as WorkerClickListener)
                    .onWorkerSelected(this.first as WorkerCellView,second as Worker)
            }
            else -> {
                // Opens job details through the calendar activity's eventLauncher, passing the
                // listing and an accepted flag set to true.
                val launchIntent = Intent(what as Context, JobDetailsActivity::class.java)
                launchIntent.putExtra("jobListingDetail",(this.first as CalendarActivity.JobListingItem).jobListing)
                launchIntent.putExtra("isAcceptedJob", true)
                (this.second as CalendarActivity).eventLauncher.launch(launchIntent)
            }
        }
    }
}
