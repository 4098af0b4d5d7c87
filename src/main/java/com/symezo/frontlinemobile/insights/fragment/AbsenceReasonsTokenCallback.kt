/*
 * Runs after an access token arrives. It requests the yearly report on an IO thread, then on the
 * main thread picks the latest school year that has both district and national figures and shows
 * it in the fragment's horizontal chart, or switches the fragment to its no-data or error panel.
 * The observer is added to the fragment's disposable so that onReady can drop it before reloading.
 */
package com.symezo.frontlinemobile.insights.fragment

import io.reactivex.internal.observers.ConsumerSingleObserver

import io.reactivex.android.schedulers.AndroidSchedulers

import io.reactivex.schedulers.Schedulers

import android.view.View
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.insights.adapter.InsightsHorizontalAdapter
import com.symezo.frontlinemobile.model.InsightsDataByYear
import com.symezo.frontlinemobile.model.InsightsDataByYearV2
import com.symezo.frontlinemobile.service.InsightsReportFunction
import com.symezo.frontlinemobile.service.InsightsRequestCall
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import auth.TokenCallback

class AbsenceReasonsTokenCallback(
        private val fragment: AbsenceReasonsInsightsFragment
) : TokenCallback {
    override fun onTokenReceived(response: TokenResponseVO) {
        val service = fragment.insightsService
        val reportSingle = service.fetchReportForYear(
                2,
                InsightsRequestCall(InsightsReportFunction(service, response, 5))
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        // Success first shows the main content; the branches below may then switch to no-data.
        val observer = ConsumerSingleObserver<InsightsDataByYearV2>({ it: InsightsDataByYearV2 ->
            val auxReportData = it.data

            fragment.binding.errorAbsencesByReason.visibility = View.GONE
            fragment.binding.absencesByReasonMainContent.visibility = View.VISIBLE
            fragment.binding.noDataAbsencesByReason.visibility = View.GONE

            if (auxReportData.isNotEmpty()) {
                // Latest school year that has both district and national data
                var lastIndex = (auxReportData.size - 1)
                var node: InsightsDataByYear? = null
                // Scans backwards from the newest entry. With three entries where index 2 lacks
                // national data and index 1 has both, node becomes entry 1 and lastIndex stays 1;
                // if none qualify, lastIndex ends at -1 and node stays null.
                while (lastIndex > -1) {
                    if (auxReportData[lastIndex].district.isNotEmpty() && auxReportData[lastIndex].national.isNotEmpty()) {
                        node = auxReportData[lastIndex]
                        break
                    }
                    --lastIndex
                }

                if (node != null) {
                    val reportRV = fragment.absenceReasonsReportRecyclerView
                    reportRV.setOnScrollListener(ChartScrollListener(fragment))
                    // After the break, auxReportData[lastIndex] is the same entry as node.
                    reportRV.setAdapter(
                            InsightsHorizontalAdapter(
                                    auxReportData[lastIndex],
                                    fragment.insightsService.hasComparisonFilters()
                            )
                    )
                    fragment.yearTextView.text = String.format(fragment.getString(R.string.absences_by_reasons_format), auxReportData[lastIndex].schoolYear)

                } else {
                    fragment.showNoData()
                }

            } else {
                fragment.showNoData()
            }

            fragment.dataLoaded = true

        }, { error: Throwable ->
            fragment.binding.errorAbsencesByReason.visibility = View.VISIBLE
            // On failure, the error panel is shown and the other two are hidden; dataLoaded is
            // left unchanged.
            fragment.binding.absencesByReasonMainContent.visibility = View.GONE
            fragment.binding.noDataAbsencesByReason.visibility = View.GONE
        })
        reportSingle.subscribe(observer)
        fragment.disposable.add(observer)
    }
}
