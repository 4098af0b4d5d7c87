package com.symezo.frontlinemobile.feature.jobulator.activity

import auth.TokenCallback
import app.tasks.TaskDispatcher
import com.symezo.frontlinemobile.feature.jobulator.model.JobListing
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.operators.single.c_2
import io.reactivex.schedulers.Schedulers

/**
 * listing and substituteId are fixed when the cancel dialog is confirmed, not read from the
 * fragment when the token arrives.
 */
class CancelJobTokenCallback(
  private val fragment: JobDetailsFragment,
  val listing: JobListing,
  val substituteId: String
) : TokenCallback {

  override fun onTokenReceived(tokenResponseVO: TokenResponseVO) {
    val coordinator = fragment.jobulatorServiceCoordinator
    val vacancyId = listing.vacancyId
    val onSuccess = TaskDispatcher(3, fragment, listing)
    // Failure shows the unable-to-cancel alert through result handler type 3, which also hides the
    // progress view.
    val onError = JobDetailsResultHandler(fragment, 3)
    val disposable = fragment.disposable
    val service = coordinator.getJobulatorService()
    val request = service.getJobulatorApi()
      .cancelScheduledJob(service.getTokenHeaderFactory().createCancelJobHeader(tokenResponseVO), vacancyId, substituteId)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
    val source = c_2(request, TaskDispatcher(9, vacancyId, service))
    val observer = ConsumerSingleObserver(onSuccess, onError)
    source.subscribe(observer)
    disposable.add(observer)
  }
}
