/*
 * Sends the cancel request for a scheduled job once a token arrives. It uses the listing and
 * substitute id fixed at construction, not the fragment's listing at token time. The flow mirrors
 * the accept callback: IO thread, main-thread delivery, cache removal, then JobActionConsumer type
 * 2. On failure, JobDetailsResultHandler type 3 shows an unable-to-cancel dialog.
 * removeCachedListing is shared by both callbacks.
 */
package com.symezo.frontlinemobile.feature.jobulator.activity

import auth.TokenCallback
import com.symezo.frontlinemobile.feature.jobulator.model.JobListing
import com.symezo.frontlinemobile.feature.jobulator.viewmodel.attachmentHeaders
import com.symezo.frontlinemobile.service.JobulatorService
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.schedulers.Schedulers
import joblistings.JobListingsCache

class CancelJobTokenCallback(
  private val fragment: JobDetailsFragment,
  val listing: JobListing,
  val substituteId: String
) : TokenCallback {

  override fun onTokenReceived(tokenResponseVO: TokenResponseVO) {
    val coordinator = fragment.jobulatorServiceCoordinator
    val vacancyId = listing.vacancyId
    // The listing is passed on so the success path cancels this listing even if the fragment's
    // listing has changed.
    val onSuccess = JobActionConsumer(fragment, 2, listing)
    val onError = JobDetailsResultHandler(fragment, 3)
    val disposable = fragment.disposable
    val service = coordinator.jobulatorService
    val request = service.jobulatorAPI
      .cancelScheduledJob(service.attachmentHeaders(tokenResponseVO), vacancyId, substituteId)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
    // doOnSuccess runs before the success consumer, so the caches no longer hold the vacancy when
    // the cancel consumer posts its event or finishes the activity.
    val source = request.doOnSuccess { removeCachedListing(service, vacancyId) }
    val observer = ConsumerSingleObserver(onSuccess, onError)
    source.subscribe(observer)
    disposable.add(observer)
  }
}

/**
 * Removes every listing with vacancyId from both cached job lists and reindexes the unfiltered
 * one. Matches are collected first, as removing inside the loop would change the list under its
 * iterator.
 */
internal fun removeCachedListing(service: JobulatorService, vacancyId: String) {
  JobListingsCache.jobListings?.let { listings ->
    listings.removeAll(listings.filter { it.vacancyId == vacancyId })
  }
  JobListingsCache.filteredJobListings?.let { listings ->
    listings.removeAll(listings.filter { it.vacancyId == vacancyId })
  }
  // Only the unfiltered list is reindexed; when it is null nothing is indexed, even if the
  // filtered list was changed.
  JobListingsCache.jobListings?.let { service.indexJobListings(it) }
}
