/*
 * Once an auth token arrives, requests the month's professional-growth activities on the IO
 * scheduler. On the main thread it then calls showEventsForMonth for the same first day, ignoring
 * the emitted value. A failure with a localized message shows a long toast instead. The observer
 * goes into the activity's CompositeDisposable so disposing it cancels a pending request.
 */
package com.symezo.frontlinemobile.feature.calendar.activity

import android.widget.Toast
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import org.joda.time.LocalDate
import auth.TokenCallback
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single
import io.reactivex.functions.Consumer

class MonthEventsLoader(
    private val activity: CalendarActivity,
    private val firstDayOfMonth: LocalDate
) : TokenCallback {
    override fun onTokenReceived(tokenResponseVO: TokenResponseVO) {
        val disposable: CompositeDisposable = activity.disposable
        val professionalGrowthService = activity.professionalGrowthService
        val monthActivities: Single<*> =
            professionalGrowthService.getActivitiesForMonth(tokenResponseVO, firstDayOfMonth)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        val observer = ConsumerSingleObserver<Any?>(
            Consumer { activity.showEventsForMonth(firstDayOfMonth, true) },
            Consumer({ throwable: Throwable ->
                val message = throwable.localizedMessage
                if (message != null) {
                    Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
                }
            })
        )
        monthActivities.subscribe(observer)
        disposable.add(observer)
    }
}
