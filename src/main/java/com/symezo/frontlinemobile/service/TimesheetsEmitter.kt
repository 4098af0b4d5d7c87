/*
 * Observable source that loads the timesheet summary for the week starting at startDate from
 * TimeSheetService and passes each result, with the emitter, to TimesheetsResultHandler. The fetch
 * runs on the IO scheduler, and results and errors reach the emitter on the main thread.
 */
package com.symezo.frontlinemobile.service

import com.symezo.frontlinemobile.model.TATimesheet
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Date

class TimesheetsEmitter(
        private val service: TimeSheetService,
        private val tokenResponseVO: TokenResponseVO,
        private val startDate: Date,
        private val forceRefresh: Boolean) : ObservableOnSubscribe<List<TATimesheet>> {

    override fun subscribe(emitter: ObservableEmitter<List<TATimesheet>>) {
        // Each subscription starts its own fetch; forceRefresh is passed through unchanged.
        service.fetchWeekSummary(tokenResponseVO, startDate, 1, true, forceRefresh)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(TimesheetsResultHandler(service, emitter), { emitter.onError(it) })
    }
}
