package joblistings

import com.symezo.frontlinemobile.feature.jobulator.model.JobListing

/**
 * The last job listings fetched from the back end: all of them, and those whose last day is today
 * or later. Accepting or cancelling a job removes it from both.
 */
object JobListingsCache {
    var jobListings: MutableList<JobListing>? = null
    var filteredJobListings: MutableList<JobListing>? = null
}
