/*
 * Orders listings by next job date, earliest first. It reads the availability state on every
 * comparison, and compareValues puts null dates first.
 */
package com.symezo.frontlinemobile.feature.premium.viewmodel

import com.symezo.frontlinemobile.feature.jobulator.model.JobListing

class JobListingComparator<T>(private val viewModel: JobFilterViewModel)
    : Comparator<JobListing> {
    override fun compare(listing: JobListing,
                         listingAux: JobListing): Int =
        compareValues(
            listing.getNextJobDate(viewModel.availabilityState.value == AvailabilityState.SCHEDULED),
            listingAux.getNextJobDate(viewModel.availabilityState.value == AvailabilityState.SCHEDULED))
}
