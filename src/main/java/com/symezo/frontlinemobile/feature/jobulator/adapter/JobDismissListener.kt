/*
 * Handles the Yes button of the banner's dismiss dialog. It stores a true flag in shared
 * preferences, removes the banner's listing from the adapter's list and then updates the screen.
 */
package com.symezo.frontlinemobile.feature.jobulator.adapter

import android.content.DialogInterface
import com.symezo.frontlinemobile.feature.jobulator.activity.JobListActivity
import com.symezo.frontlinemobile.feature.jobulator.model.JobListing

class JobDismissListener(
    private val activity: JobClickListener,
    private val adapter: JobListAdapter,
    private val listing: JobListing,
    private val position: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        // This cast throws if the listener is not a JobListActivity. The adapter builds this
        // listener only for one.
        val jobListActivity: JobListActivity = this.activity as JobListActivity
        val sharedPreferences = jobListActivity.sharedPreferencesService
        sharedPreferences.putBoolean2("scheduled job listwidgetDismissed", true)

        (this.adapter
            .jobs as? ArrayList<JobListing>)?.remove(this.listing)

        val jobs = this.adapter.jobs
        // A non-empty list animates away just the row at the stored position. A null or emptied
        // list is replaced by passing an empty list to showJobs.
        if (jobs != null && jobs.isNotEmpty()) {
            this.adapter.notifyItemRemoved(this.position)
        } else {
            jobListActivity.showJobs(emptyList())
        }
    }
}
