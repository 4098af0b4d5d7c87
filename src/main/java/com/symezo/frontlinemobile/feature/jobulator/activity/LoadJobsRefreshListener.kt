/*
 * Reloads the job list once an access token refresh finishes, picking the request by the
 * activity's selected tab. On success it runs the request on the computation scheduler and
 * delivers results on the main thread. There it stops the refresh spinner and passes the list to
 * updateUI. Each subscription is added to the activity's disposable, so it is cleared along with
 * the activity's other work. A failed refresh or a failed request both go to handleException, with
 * a flag that is true only for tabs other than 0.
 */
package com.symezo.frontlinemobile.feature.jobulator.activity

import com.symezo.frontlinemobile.feature.jobulator.model.JobListing
import com.symezo.frontlinemobile.feature.reauthorization.interfaces.IRefreshAccessTokenListener

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * Detects refresh token results when attempting to reload jobs.
 */
internal class LoadJobsRefreshListener(private val activity: JobListActivity, private val useCache: Boolean) : IRefreshAccessTokenListener {

    override fun onRefreshTokenSuccess() {
        // Tab 0 shows available jobs, any other tab shows accepted jobs
        if (activity.selectedTab == 0) {
            // The useCache flag given to the constructor is used only on this branch, because the
            // accepted-jobs request takes no such flag.
            activity.disposable.add(activity.jobulatorServiceCoordinator.getAvailableJobs(useCache)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            Consumer<List<JobListing>> { jobList ->
                                activity.swipeRefreshLayoutAvailable.isRefreshing = false
                                activity.updateUI(jobList)
                            },
                            Consumer<Throwable> { activity.handleException(false) }
                    ))
        }
        else {
            activity.disposable.add(activity.jobulatorServiceCoordinator.getAcceptedJobsFromTodayForward()
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            Consumer<List<JobListing>> { jobList ->
                                activity.swipeRefreshLayoutAvailable.isRefreshing = false
                                activity.updateUI(jobList)
                            },
                            Consumer<Throwable> { activity.handleException(true) }
                    ))
        }
    }

    /**
     * Mirrors the error callbacks of onRefreshTokenSuccess, so a failed refresh reaches the same
     * handler as a failed request: tab 0 passes false and any other tab passes true.
     */
    override fun onRefreshTokenFailure(error: Throwable) {
        if (activity.selectedTab == 0) {
            activity.handleException(false)
        }
        else {
            activity.handleException(true)
        }
    }
}
