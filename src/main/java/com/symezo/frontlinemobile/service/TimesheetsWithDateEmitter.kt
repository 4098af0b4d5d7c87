/*
 * Observable source that makes the same week-summary fetch as TimesheetsEmitter, with the same
 * fixed arguments. It hands results to TimesheetsWithDateResultHandler, which also receives
 * startDate. The fetch runs on the IO scheduler, and results and errors reach the emitter on the
 * main thread.
 */
package com.symezo.frontlinemobile.service

import com.symezo.frontlinemobile.model.TATimesheet
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Date

class TimesheetsWithDateEmitter(
        private val service: TimeSheetService,
        private val tokenResponseVO: TokenResponseVO,
        private val startDate: Date,
        private val forceRefresh: Boolean) : ObservableOnSubscribe<List<TATimesheet>> {

    override fun subscribe(emitter: ObservableEmitter<List<TATimesheet>>) {
        // A new fetch starts on each subscribe, and forceRefresh passes through unchanged.
        service.fetchWeekSummary(tokenResponseVO, startDate, 1, true, forceRefresh)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(TimesheetsWithDateResultHandler(service, startDate, emitter), { emitter.onError(it) })
    }
}
