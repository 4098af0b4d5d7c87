/*
 * Once tokens arrive, refreshes the entitlement summary and the absence requests together on an IO
 * thread, then rebuilds the activity's tabs on the main thread, whether the refresh succeeds or
 * fails.
 */
package com.symezo.frontlinemobile.feature.absences.activity

import app.util.DateUtils
import auth.TokenCallback
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class AbsencesTokenCallback(
   private val activity: AbsencesActivity,
   private val fromTimestamp: Long
  ) : TokenCallback {
  override fun onTokenReceived(tokens: TokenResponseVO) {
    val disposable = activity.disposable
    val balancesObservable = activity.absenceService.refreshEntitlementSummary(DateUtils.QUARTER_HOUR_MILLIS)
    val denialsObservable = activity.absenceService.refreshAbsenceRequests(fromTimestamp)
    // zip waits for both results and discards them; if either fails, the error consumer runs
    // instead.
    val combinedObservable = Single.zip(balancesObservable, denialsObservable, BiFunction { _: Any, _: Any -> })
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
    val callbackObserver = combinedObservable.subscribe(
      Consumer<Any> { activity.refreshTabs() },
      Consumer<Throwable>(AbsencesErrorHandler(
        activity
      )::invoke)
    )
    // Adding the subscription to the activity's container lets that container dispose it.
    disposable.add(callbackObserver)
  }
}
