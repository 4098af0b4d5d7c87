/*
 * Applies a new job list to JobListActivity's recycler view. It hides the progress indicator and
 * first removes the sticky header decoration, so the later re-add does not stack a second copy.
 * When widgetType is non-zero and the user has wagestream access and has not dismissed the widget,
 * a placeholder row is inserted and the decoration stays off. Otherwise an empty list shows the
 * empty state and a non-empty one gets the decoration back.
 */
package com.symezo.frontlinemobile.feature.jobulator.activity

import android.view.View
import androidx.lifecycle.Observer
import com.symezo.frontlinemobile.feature.jobulator.model.JobListing

internal class JobListObserver(private val activity: JobListActivity) : Observer<List<JobListing>> {

    override fun onChanged(t: List<JobListing>) {
        activity.jobListProgress.visibility = View.GONE
        activity.stickyHeaderDecoration?.let { activity.jobRecyclerView.removeItemDecoration(it) }
        if (activity.widgetType != 0) {
            val wagestream = activity.sessionStorageService.getWagestream()
            if (wagestream != null && wagestream.hasAccess &&
                !activity.sharedPreferencesService.getBoolean(
                    "scheduled job listwidgetDismissed"
                )
            ) {
                // Insert the widget row into the job list
                val jobs: MutableList<JobListing> = ArrayList(t)
                // The widget row goes after the first two jobs, or at the end of a shorter list:
                // size 5 gives index 2, size 1 gives 1, size 0 gives 0.
                val index = if (t.isNotEmpty()) minOf(2, t.size) else 0
                jobs.add(
                    index,
                    JobListing("", 3)
                )
                activity.jobListRecyclerViewAdapter.setJobs(jobs, true)
                return
            }
        }
        if (t.isEmpty()) {
            activity.showEmptyList()
        } else {
            if (activity.widgetType == 0) {
                activity.stickyHeaderDecoration?.let { activity.jobRecyclerView.addItemDecoration(it) }
                activity.jobListRecyclerViewAdapter.setJobs(t, false)
            } else {
                activity.stickyHeaderDecoration?.let { activity.jobRecyclerView.addItemDecoration(it) }
                activity.jobListRecyclerViewAdapter.setJobs(t, true)
            }
        }
    }

}
