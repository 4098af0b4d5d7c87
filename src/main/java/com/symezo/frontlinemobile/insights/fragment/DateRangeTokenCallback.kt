/*
 * Runs after an access token arrives. It fetches the job-posting chart for its date range on an IO
 * thread, then on the main thread either builds the chart or shows a delayed fallback state; the
 * observer joins the fragment's disposable.
 */
package com.symezo.frontlinemobile.insights.fragment

import io.reactivex.internal.observers.ConsumerSingleObserver

import io.reactivex.android.schedulers.AndroidSchedulers

import io.reactivex.schedulers.Schedulers

import com.symezo.frontlinemobile.token.model.TokenResponseVO
import com.symezo.frontlinemobile.view.charts.BarChartView
import org.joda.time.LocalDateTime
import auth.TokenCallback

class DateRangeTokenCallback(
        private val fragment: JobPostingDetailFragment,
        val startDate: LocalDateTime,
        val endDate: LocalDateTime
) : TokenCallback {
    override fun onTokenReceived(response: TokenResponseVO) {
        val chartSingle = fragment.fetchInsights(startDate, endDate, response)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        val observer = ConsumerSingleObserver<BarChartView.FLBarChartData>({ chartData: BarChartView.FLBarChartData ->
            if (chartData.barChartEntryList.isEmpty()) {
                fragment.showErrorDelayed()
            } else {
                // Chart setup is skipped when the fragment has no context, yet showDelayed still
                // runs; setupChart is posted onto mainContent's queue rather than run at once.
                fragment.context?.let { context ->
                    fragment.mainContent.post {
                        fragment.setupChart(context, chartData)
                    }
                }
                fragment.showDelayed(false)
            }
        }, { error: Throwable ->
            fragment.showNoDataDelayed()
        })
        chartSingle.subscribe(observer)
        fragment.disposable.add(observer)
    }
}
