/*
 * Runs one deferred action picked by an integer code, casting the stored target and argument to
 * the types that code needs: requesting a token to edit an absence, showing an error on a
 * fragment, rebuilding a job list with header rows, or delivering a click. A mismatched pair fails
 * with ClassCastException, and codes other than 0 to 3 do nothing.
 */
package com.symezo.frontlinemobile.feature.absences.create.activity

import android.app.Application
import android.view.View
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.home.fragment.PgActivityFragment
import com.symezo.frontlinemobile.feature.jobulator.model.JobListing
import com.symezo.frontlinemobile.feature.premium.viewmodel.AvailabilityState
import com.symezo.frontlinemobile.feature.premium.viewmodel.JobFilterViewModel
import com.symezo.frontlinemobile.feature.premium.viewmodel.JobListingComparator
import com.symezo.frontlinemobile.feature.premium.viewmodel.JobsFilterType
import com.symezo.frontlinemobile.model.BFFErrorThrowable
import com.symezo.frontlinemobile.model.CreateAbsenceRequest
import app.util.DateUtils

/**
 * Runnable that performs one of several deferred tasks, selected by [caseIndex],
 * on [target] with [argument].
 */
class TaskRunnable(
        @JvmField val caseIndex:Int,
        @JvmField val target:Any?,
        @JvmField val argument:Any?
):Runnable {
    override fun run() {
        when(caseIndex)
        {
            0 ->{val instance=target as CreateAbsenceReviewActivity
                val request=argument as CreateAbsenceRequest
                // The request travels inside EditAbsenceTokenCallback rather than being sent here,
                // so this case only starts the token request.
                instance.mTokenManager.requestToken(CreateAbsenceReviewActivity.EditAbsenceTokenCallback(instance,request))
            }
            1 ->{val instance=target as PgActivityFragment
                val throwable=argument as Throwable
                // The argument must be a BFFErrorThrowable, since any other Throwable fails this
                // cast.
                instance.showError(throwable as BFFErrorThrowable)
            }
            2 ->{  val viewModel=target as JobFilterViewModel
                val unfilteredJobs=argument as List<JobListing>
                // A null selectedFilter throws here, and because this when is an expression it
                // must cover every JobsFilterType value.
                val jobs:MutableList<JobListing> = when (viewModel.selectedFilter.value!!) {
                    JobsFilterType.JOB_DATE -> {
                        // Jobs grouped by month, each group preceded by a month header
                        unfilteredJobs.sortedWith(JobListingComparator<JobListing>(viewModel))
                                .groupBy { DateUtils.formatDateTime(it.getNextJobDate(viewModel.availabilityState.value == AvailabilityState.SCHEDULED), "MMMM") }
                                .flatMap { (month, jobsInMonth) ->
                                    mutableListOf<JobListing>().apply {
                                        // groupBy keeps first-seen order, so sorted jobs in March,
                                        // March and April yield a March header, two jobs, an April
                                        // header and one job; a null month name gets no header.
                                        if (month != null) add(JobListing(month, 1))
                                        addAll(jobsInMonth)
                                    }
                                }
                                .toMutableList()
                    }
                    JobsFilterType.POST_DATE -> {
                        val postedJobs = unfilteredJobs.sortedWith(compareByDescending<JobListing> { it.created }).toList()

                        mutableListOf<JobListing>().apply {
                            // A single header row comes before all posted jobs, newest created
                            // first, and an empty list stays empty.
                            if (postedJobs.isNotEmpty()) add(JobListing(viewModel.getApplication<Application>().getString(R.string.most_recently_posted), 1))
                            addAll(postedJobs)
                        }
                    }
                }

                // postValue lets this run off the main thread, and observers receive the list
                // later on the main thread.
                viewModel.jobListings.postValue(jobs)
            }
            3 ->{
                val instance=target as View.OnClickListener
                val interceptedView:View?=argument as View?

                instance.onClick(interceptedView)
            }
        }
    }
}
