/*
 * After auth tokens arrive, refreshes the absence requests for the absence widget fragment. It
 * calls the fragment's oActionUpdatesAbsenceData with the result, or showNoDataDelayed on error.
 */
package com.symezo.frontlinemobile.feature.absences.fragment

import auth.TokenCallback
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import app.util.DateUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.schedulers.Schedulers

internal class AbsencesWidgetTokenListener(private val fragment: AbsencesWidgetFragment) :
    TokenCallback {

    override fun onTokenReceived(tokenResponseVO: TokenResponseVO) {
        fragment.run {
            // load on the io scheduler, deliver on the main thread
            val absenceDataRequest =
                appService.refreshAbsenceRequests(DateUtils.QUARTER_HOUR_MILLIS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            // The error handler ignores the throwable and always schedules the fragment's delayed
            // no-data state.
            val observer = ConsumerSingleObserver(fragment::oActionUpdatesAbsenceData) {
                fragment.showNoDataDelayed()
            }
            absenceDataRequest.subscribe(observer)
            // The observer is added to the fragment's disposable so that disposing it drops a
            // pending result.
            disposable.add(observer)
        }
    }
}
