/*
 * Fetches the applications-per-job report once a token arrives and fills the widget's two bars.
 * onTokenReceived builds the request through the fragment's insightsService, runs it on the IO
 * scheduler and handles the result on the main thread. The newest entry of the returned list feeds
 * the current-year numbers, and the entry before it feeds the last-year numbers, each shown as a
 * whole percentage. The subscription is added to the fragment's disposable container.
 */
package com.symezo.frontlinemobile.insights.fragment

import io.reactivex.android.schedulers.AndroidSchedulers

import auth.TokenCallback
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.service.InsightsReportFunction
import com.symezo.frontlinemobile.service.InsightsRequestCall
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import app.util.DateUtils
import com.symezo.frontlinemobile.model.InsightsDataByYearWithCalculatedFieldsV2
import io.reactivex.schedulers.Schedulers
import java.math.RoundingMode
import java.text.DecimalFormat

class InsightsTokenListener constructor(val fragment: InsightsApplicationsFragment) : TokenCallback {

    override fun onTokenReceived(vo: TokenResponseVO) {
        val service = fragment.insightsService
        val body = service.buildRequestBody(2)
        // The work runs on the IO scheduler, and results come back on the main thread because the
        // callbacks below touch views.
        InsightsRequestCall<InsightsDataByYearWithCalculatedFieldsV2>(InsightsReportFunction(service, vo, 14))
            .getOrFetch(body, DateUtils.DAY_MILLIS, service.dateService)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {

                    val data = it.data

                    // Titles follow the filter state: the filter A and B labels when filters are
                    // set, otherwise You and National.
                    if (fragment.insightsService.hasSelectedFilters())
                        fragment.districtDetails.setTitleText(R.string.filter_a_label)
                    else
                        fragment.districtDetails.setTitleText(R.string.you)

                    if (fragment.insightsService.hasComparisonFilters())
                        fragment.nationalDetails.setTitleText(R.string.filter_b_label)
                    else
                        fragment.nationalDetails.setTitleText(R.string.national)

                    // Every number is reset to " -" first, so a value missing from this response
                    // shows a dash rather than the previous load's number.
                    fragment.districtDetails.setCurrentYearNumber(" -")
                    fragment.districtDetails.setLastYearsNumber(" -")
                    fragment.nationalDetails.setCurrentYearNumber(" -")
                    fragment.nationalDetails.setLastYearsNumber(" -")

                    if (data.isEmpty()) {
                        fragment.showNoData()
                    } else {
                        val size = data.size
                        // Entries are read from the end of the list: the last is taken as the
                        // current year and the one before it as last year. With a single entry,
                        // lastData is null and the last-year numbers keep their dash.
                        val currentData =
                            if (size > 0) data[size - 1] else null
                        val lastData = if (size > 1) data[size - 2] else null
                        // Values are multiplied by 100 and printed with no decimals. HALF_EVEN
                        // sends ties to the even digit, so 0.125 becomes 12.5 and prints 12.
                        val df = DecimalFormat("#0")
                        df.roundingMode = RoundingMode.HALF_EVEN

                        var validDataReceived = 0 // counts the values that were shown

                        if (currentData != null) {

                            // The year label is set even when neither value for that year is
                            // present.
                            fragment.currentYearLabel.setText(currentData!!.schoolYear)

                            // Only the first element of the district and national lists is read;
                            // an empty list or a null value leaves the dash in place.
                            if (!currentData!!.district.isEmpty() && currentData!!.district[0]!!.value != null) {
                                val value = currentData!!.district[0]!!.value
                                val percentage = value!! * 100
                                fragment.districtDetails.setCurrentYearNumber(
                                    df.format(percentage)
                                )
                                validDataReceived++
                            }

                            if (!currentData!!.national.isEmpty() && currentData!!.national[0]!!.value != null) {
                                val value = currentData!!.national[0]!!.value
                                val percentage = value!! * 100
                                fragment.nationalDetails.setCurrentYearNumber(
                                    df.format(percentage)
                                )
                                validDataReceived++
                            }
                        }
                        if (lastData != null) {
                            fragment.lastYearLabel.setText(lastData!!.schoolYear)
                            if (!lastData!!.district.isEmpty() && lastData!!.district[0]!!.value != null) {
                                val value = lastData!!.district[0]!!.value
                                val percentage = value!! * 100
                                fragment.districtDetails.setLastYearsNumber(
                                    df.format(percentage)
                                )
                                validDataReceived++
                            }
                            if (!lastData!!.national.isEmpty() && lastData!!.national[0]!!.value != null) {
                                val value = lastData!!.national[0]!!.value
                                val percentage = value!! * 100
                                fragment.nationalDetails.setLastYearsNumber(
                                    df.format(percentage)
                                )
                                validDataReceived++
                            }
                        }

                        // If no value was shown, the widget shows no data, although the year
                        // labels may already have changed; otherwise the content is revealed.
                        if (validDataReceived == 0)
                            fragment.showNoData()
                        else
                            fragment.showDelayed(false)
                    }
                },
                {
                    // A failed request ends here and shows the no-data state.
                    fragment.showNoDataDelayed()
                }
            ).also { fragment.disposable.add(it) }
    }

}
