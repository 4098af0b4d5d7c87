/*
 * Turns a received access token into a report request for the referral-source fragment and routes
 * the outcome back to it: a successful response goes to processData, any error to showErrorView.
 * The two handler classes are plain Kotlin functions wrapped as RxJava consumers.
 */
package com.symezo.frontlinemobile.insights.fragment

import io.reactivex.internal.observers.ConsumerSingleObserver

import io.reactivex.functions.Consumer

import io.reactivex.android.schedulers.AndroidSchedulers

import io.reactivex.schedulers.Schedulers
import auth.TokenCallback
import com.symezo.frontlinemobile.model.InsightsDataByYearV2
import com.symezo.frontlinemobile.service.InsightsReportFunction
import com.symezo.frontlinemobile.service.InsightsRequestCall
import com.symezo.frontlinemobile.token.model.TokenResponseVO

/**
 * A new instance is made for each token request, holding the fragment it reports to.
 */
class TokenLoadCallback(
    private val fragment: ApplicantReferralSourceFragment
) : TokenCallback {
    override fun onTokenReceived(vo: TokenResponseVO) {
        // Fetching runs on the io scheduler, and results come back on the main scheduler because
        // both handlers change view visibility. The subscription joins fragment.disposables, so
        // onReady's clear() cancels it.
        fragment.insightsService.fetchReportForYear(2, InsightsRequestCall(InsightsReportFunction(fragment.insightsService, vo, 1)))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(
                ConsumerSingleObserver(
                    Consumer(DataLoadedHandler(fragment)),
                    Consumer(DataErrorHandler(fragment)),
                ),
            ).also(fragment.disposable::add)
    }

    /**
     * Passes each report straight to processData, which picks the year to show.
     */
    class DataLoadedHandler(
        private val fragment: ApplicantReferralSourceFragment,
    ) : Function1<InsightsDataByYearV2, Unit> {
        override fun invoke(data: InsightsDataByYearV2) {
            fragment.processData(data)
        }
    }

    /**
     * The throwable's details are dropped; the fragment only switches to its error view, whose tap
     * retries.
     */
    class DataErrorHandler(
        private val fragment: ApplicantReferralSourceFragment,
    ) : Function1<Throwable, Unit> {
        override fun invoke(error: Throwable) {
            fragment.showErrorView()
        }
    }
}
