/*
 * Sends the accept request for the fragment's current listing once an auth token arrives. The
 * request runs on an IO thread and its result is delivered on the main thread. On success the
 * listing is first dropped from the job caches, then JobActionConsumer type 0 updates the screen.
 * Failures go to JobDetailsResultHandler type 2, which shows the server's error text.
 */
package com.symezo.frontlinemobile.feature.jobulator.activity

import auth.TokenCallback
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.schedulers.Schedulers

class AcceptJobTokenCallback(
  private val fragment: JobDetailsFragment
) : TokenCallback {

  override fun onTokenReceived(tokenResponseVO: TokenResponseVO) {
    val coordinator = fragment.jobulatorServiceCoordinator
    val listing = fragment.jobListing
    val onSuccess = JobActionConsumer(fragment, 0)
    val onError = JobDetailsResultHandler(fragment, 2)
    val disposable = fragment.disposable
    val service = coordinator.jobulatorService
    val vacancyId = listing.vacancyId
    val tenantId = listing.tenant.id
    val request = service.jobulatorAPI
      .acceptJob(service.networkHeaderManager.buildAuthorizationHeader(tokenResponseVO), vacancyId, tenantId)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
    val source = request.doOnSuccess { removeCachedListing(service, vacancyId) }
    val observer = ConsumerSingleObserver(onSuccess, onError)
    source.subscribe(observer)
    // Adding the observer to the fragment's composite lets the fragment dispose of a request that
    // is still pending.
    disposable.add(observer)
  }
}
