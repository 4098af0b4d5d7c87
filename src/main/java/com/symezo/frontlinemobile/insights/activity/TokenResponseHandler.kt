/*
 * Fills a NumberComparisonFragment once a token arrives. It fetches the current-year report on the
 * io scheduler and handles the answer on the main thread. On success it sets both labels from the
 * service's filter state. It then takes the latest year that has national data and writes its
 * rounded district and national values, and any error shows the fragment's error state.
 */
package com.symezo.frontlinemobile.insights.activity

import io.reactivex.schedulers.Schedulers

import io.reactivex.internal.observers.ConsumerSingleObserver

import io.reactivex.functions.Consumer

import io.reactivex.android.schedulers.AndroidSchedulers

import auth.TokenCallback
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.model.InsightsDataByYear
import com.symezo.frontlinemobile.model.InsightsDataByYearV2
import com.symezo.frontlinemobile.service.InsightsReportFunction
import com.symezo.frontlinemobile.service.InsightsRequestCall
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import kotlin.math.roundToInt

class TokenResponseHandler(private val fragment: NumberComparisonFragment) : TokenCallback {
    override fun onTokenReceived(tokenResponse: TokenResponseVO?) {
        // The observer is added to the fragment's disposables so disposing them also cancels this
        // request.
        val disposables = fragment.disposable
        val insightsService = fragment.insightsService
        val report = insightsService.fetchCurrentYearReport(InsightsRequestCall(InsightsReportFunction(insightsService, tokenResponse, 4)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        val observer = ConsumerSingleObserver(Consumer { data: InsightsDataByYearV2 ->
                    val list = data.data
                    // Chooses the same label wording as the activity legend in onPostResume.
                    if (insightsService.hasSelectedFilters()) {
                        fragment.firstLabel.setText(R.string.filter_a_label)
                    } else {
                        fragment.firstLabel.setText(R.string.you)
                    }
                    if (insightsService.hasComparisonFilters()) {
                        fragment.secondLabel.setText(R.string.filter_b_label)
                    } else {
                        fragment.secondLabel.setText(R.string.national)
                    }
                    // Latest year that has national data
                    var current: InsightsDataByYear? = null
                    run {
                        // Scans from the end, so the latest qualifying year wins. With three
                        // entries where only the last has no national data, i=2 is skipped and i=1
                        // is picked.
                        var i = list.size - 1
                        while (i > -1) {
                            if (list[i].national.isNotEmpty()) {
                                current = list[i]
                                break
                            }
                            i--
                        }
                    }
                    // If no entry has national data, both numbers keep whatever text they had.
                    if (current == null) {
                        fragment.showNoDataDelayed()
                    } else {
                        // Only the first value of each list is shown. roundToInt rounds to the
                        // nearest integer, so 2.4 shows "2" and 2.5 shows "3". An empty district
                        // list leaves the first number as a hyphen.
                        if (current!!.district.isNotEmpty()) {
                            fragment.firstNumber.text = current!!.district[0].value.roundToInt().toString()
                        }
                        fragment.secondNumber.text = current!!.national[0].value.roundToInt().toString()
                        fragment.showDelayed(false)
                    }
                }, Consumer { _: Throwable ->
                    fragment.showErrorDelayed()
                })
        // Subscribing starts the request. Its callbacks run on the main thread because they touch
        // the fragment's views.
        report.subscribe(observer)
        disposables.add(observer)
    }
}
