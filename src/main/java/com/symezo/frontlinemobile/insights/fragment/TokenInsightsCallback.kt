/*
 * Handles the token reply by requesting two years of substitute data up to the current date, once
 * for the selected filters and once for the comparison filters. The fetch runs on an I/O thread
 * and delivers on the main thread, and its subscription is added to the fragment's composite
 * disposable. From the entries that carry both a district and a national value, it picks the
 * latest finished month and a month a year earlier and passes each to populateChart. Otherwise it
 * moves the fragment to an error or no-data state.
 */
package com.symezo.frontlinemobile.insights.fragment

import io.reactivex.android.schedulers.AndroidSchedulers

import android.view.View
import com.symezo.frontlinemobile.model.InsightsData
import com.symezo.frontlinemobile.model.InsightsDataV2
import com.symezo.frontlinemobile.service.API.InsightsRequestAttributes
import com.symezo.frontlinemobile.service.API.InsightsRequestData
import com.symezo.frontlinemobile.service.API.InsightsRequestMainBody
import com.symezo.frontlinemobile.service.API.InsightsRequestParameters
import com.symezo.frontlinemobile.service.InsightsRequestCall
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import app.util.DateUtils
import app.analytics.DateTimeUtils
import org.joda.time.LocalDateTime
import io.reactivex.schedulers.Schedulers
import com.symezo.frontlinemobile.service.InsightsReportFunction
import auth.TokenCallback

/**
 * Requests the substitute metrics of the last two years once a token is available and shows the
 * latest month and the same month a year earlier in the fragment's ring charts.
 */
class TokenInsightsCallback(private val fragment: NonWorkingSubstitutesFragment) :
    TokenCallback {
    override fun onTokenReceived(response: TokenResponseVO) {
        val compositeDisposable = fragment.disposable
        val insightsService = fragment.insightsService
        val endDate = DateTimeUtils.currentDate()
        val startDate = endDate.minusYears(2)

        val filterAParameters = InsightsRequestParameters(
            insightsService.selectedStates,
            insightsService.selectedSizes,
            insightsService.selectedSubjects,
            startDate,
            endDate
        )
        // The comparison set uses the comparison filters and passes false as an extra argument
        // that the selected set leaves at its default.
        val filterBParameters = InsightsRequestParameters(
            insightsService.comparisonStates,
            insightsService.comparisonSizes,
            insightsService.comparisonSubjects,
            startDate,
            endDate,
            false
        )
        val body = InsightsRequestMainBody(
            InsightsRequestData(
                attributes = InsightsRequestAttributes(listOf(filterAParameters, filterBParameters))
            )
        )

        compositeDisposable.add(
            InsightsRequestCall<InsightsDataV2>(InsightsReportFunction(insightsService, response, 13))
                .getOrFetch(body, DateUtils.DAY_MILLIS, insightsService.dateService)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result: InsightsDataV2 ->
                    val data = result.data.filter {
                        // Entries missing either side are dropped, so every entry that reaches
                        // populateChart has both labels and a shown percentage.
                        it.district.isNotEmpty() && it.national.isNotEmpty()
                    }

                    if (data.isEmpty()) {
                        fragment.showErrorDelayed()
                    } else {
                        // Only entries whose end date lies before this moment count as finished,
                        // and among them the earliest and latest start dates are tracked. Strict
                        // comparisons keep the first entry seen when two share a start date.
                        val thisYear = insightsService.dateService.getCurrentDateTime()

                        var latestAbsence: InsightsData? = null
                        var earliestAbsence: InsightsData? = null
                        var latestDate: LocalDateTime? = null
                        var earliestDate: LocalDateTime? = null

                        for (insightsData in data) {
                            if (insightsData.endDate.isBefore(thisYear)) {
                                if (earliestDate == null ||
                                    earliestDate.isAfter(insightsData.startDate)
                                ) {
                                    earliestAbsence = insightsData
                                    earliestDate = insightsData.startDate
                                }

                                if (latestDate == null ||
                                    latestDate.isBefore(insightsData.startDate)
                                ) {
                                    latestAbsence = insightsData
                                    latestDate = insightsData.startDate
                                }
                            }
                        }

                        // If no entry has finished yet, the widget shows an error even though data
                        // arrived.
                        if (latestDate != null && latestAbsence != null) {
                            fragment.populateChart(latestAbsence, fragment.thisYearRingChart)
                            val lastYear = latestDate.minusYears(1)

                            // Searches all filtered entries, finished or not, by the year and
                            // month of the start date only. For example, a latest entry starting
                            // in June matches the first entry starting in June of the year before.
                            var lastYearAbsence: InsightsData? =
                                data.firstOrNull {
                                    it.startDate.year == lastYear.year &&
                                        it.startDate.monthOfYear == lastYear.monthOfYear
                                }

                            // Without an entry for the same month a year earlier, fall back to the
                            // earliest finished entry if it lies before the latest one
                            if (lastYearAbsence == null &&
                                earliestDate != null &&
                                earliestDate.isBefore(latestDate)
                            ) {
                                lastYearAbsence = earliestAbsence
                            }

                            // With no match and no fallback, the second chart is set to GONE
                            // instead of being filled.
                            if (lastYearAbsence != null) {
                                fragment.lastyearRingChart.visibility = View.VISIBLE
                                fragment.populateChart(lastYearAbsence, fragment.lastyearRingChart)
                            } else {
                                fragment.lastyearRingChart.visibility = View.GONE
                            }

                            fragment.showDelayed(false)
                        } else {
                            fragment.showErrorDelayed()
                        }
                    }
                }, {
                    // Any error the stream emits ends in the no-data state, not the error state
                    // used above for empty or unfinished results.
                    fragment.showNoDataDelayed()
                })
        )
    }
}
