/*
 * Once an access token arrives, fetches the available jobs off the main thread and shows at most
 * three of them in the fragment's list, while the header bubble shows the full count. The request
 * runs on the io scheduler and delivers on the main thread, so both nested callbacks may touch the
 * fragment's views. A ConsumerSingleObserver wraps JobsListCallback for success and
 * JobsErrorCallback for failure. Any error, whatever its type, ends in the fragment's no-data
 * state.
 */
package com.symezo.frontlinemobile.feature.home.fragment

import android.view.View
import com.symezo.frontlinemobile.feature.home.activity.ValueConsumerAdapter
import com.symezo.frontlinemobile.feature.home.activity.ValuePredicateAdapter
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import auth.TokenCallback
import com.symezo.frontlinemobile.feature.jobulator.model.JobListing
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.schedulers.Schedulers

class AvailableJobsTokenListener(private val fragment: AvailableJobsWidgetFragment): TokenCallback {

    override fun onTokenReceived(tokenResponse: TokenResponseVO) {
        // The boolean argument is passed through unchanged; the returned Single is not started
        // until subscribe below.
        val jobsRequest = fragment.jobulatorServiceCoordinator.getAvailableJobs(false)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        val observer = ConsumerSingleObserver(
            ValuePredicateAdapter(JobsListCallback(fragment), 4),
            ValueConsumerAdapter(JobsErrorCallback(fragment), 4)
        )
        jobsRequest.subscribe(observer)
        // The observer is itself a Disposable, so adding it to the fragment's disposable container
        // lets clearing that container cancel a pending request.
        fragment.disposable.add(observer)
    }

    private class JobsListCallback(private val fragment: AvailableJobsWidgetFragment) : Function1<Any?, Unit> {
        override fun invoke(jobListings: Any?) {

            // Unchecked cast: a result that is not a List throws ClassCastException inside this
            // callback.
            val jobListingsList = jobListings as List<JobListing>
            // size keeps the full count for the bubble. For example, 5 jobs give subList(0, 3), so
            // three rows are shown and the bubble reads "5".
            val size = jobListingsList.size
            // The widget lists at most three jobs
            val shownJobs: List<JobListing>? = jobListingsList.subList(0, if (size <= 3) size else 3)

            with(fragment) {
                if (shownJobs == null) {
                    showNoDataDelayed()
                } else if (shownJobs.isEmpty()) {
                    // An empty result shows the no-jobs message and hides both the list and the
                    // footer.
                    noAvailableJobs.visibility = View.VISIBLE
                    availableJobsList.visibility = View.GONE
                    hideFooter()
                } else {
                    noAvailableJobs.visibility = View.GONE
                    availableJobsList.visibility = View.VISIBLE
                    // If jobsAdapter is null, the rows are not updated and the list is given a
                    // null adapter.
                    jobsAdapter?.apply {
                        this.jobListings = shownJobs
                        notifyDataSetChanged()
                    }
                    availableJobsList.adapter = jobsAdapter
                }
            }

            with(fragment.widgetHeader) {
                setRightBubbleText(size.toString())
                // The text is set even for zero jobs, but the bubble is only shown when at least
                // one job exists.
                setRightBubbleVisible(size > 0)
                setBubbleColors(0)
            }

            // Passes true only when at least one job is shown.
            fragment.showDelayed(shownJobs?.isNotEmpty() ?: false)
        }
    }

    private class JobsErrorCallback(private val fragment: AvailableJobsWidgetFragment) :
        Function1<Any?, Unit> {
        override fun invoke(error: Any?) {
            fragment.showNoDataDelayed()
        }
    }
}
