/*
 * Receives the access token, then fetches the report, maps it to double-bar entries and hands them
 * to the fragment. Fetching and mapping run on the io scheduler, and the results arrive on the
 * main thread.
 */
package com.symezo.frontlinemobile.insights.fragment

import auth.TokenCallback
import com.symezo.frontlinemobile.service.InsightsReportMapper
import com.symezo.frontlinemobile.service.InsightsRequestCall
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import com.symezo.frontlinemobile.util.FromResourceStringFetcher
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TokenInsightsLoader(private val fragment: JobsPostedAndFilledInsightsFragment): TokenCallback {
    override fun onTokenReceived(token: TokenResponseVO) {
        val insightsService = fragment.insightsService
        // Adding the subscription to the fragment's disposable lets it be cleared along with the
        // fragment.
        fragment.disposable.add(
            insightsService.fetchReport(InsightsRequestCall(InsightsReportMapper(insightsService, token, 12)))
                .map(BarChartEntryMapper(FromResourceStringFetcher(fragment.resources)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // The data is posted to mainContent's queue, so showDelayed(false) runs
                        // before setInsightsData.
                        fragment.mainContent.post {
                            fragment.setInsightsData(it)
                        }
                        fragment.showDelayed(false)
                    },
                    {
                        // Any fetch or mapping error shows the no-data state.
                        fragment.showNoDataDelayed()
                    }
                )
        )
    }
}
