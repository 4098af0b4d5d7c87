/*
 * Sends the fill-rate report request once a token is available and renders the result into
 * AbsenceFillRatesFragment. The request runs on the io scheduler and results come back on the main
 * thread, because both consumers write directly to the fragment's views. On success it picks the
 * fill-rate entry out of the first year's district and national lists, fills in the two values and
 * labels, and marks the fragment loaded. On failure it shows the error view with the fragment's
 * reload listener.
 */
package com.symezo.frontlinemobile.insights.activity

import io.reactivex.functions.Consumer

import android.view.View
import androidx.core.text.HtmlCompat
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.model.InsightsDataByYearV2
import com.symezo.frontlinemobile.service.InsightsReportFunction
import com.symezo.frontlinemobile.service.InsightsRequestCall
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.text.DecimalFormat
import java.text.NumberFormat
import auth.TokenCallback

class AbsenceFillRatesLoader(private val fragment: AbsenceFillRatesFragment) :
    TokenCallback {
    override fun onTokenReceived(tokenResponseVO: TokenResponseVO?) {
        // Adding the subscription to the fragment's disposable container ties the request's
        // lifetime to that container rather than to this loader, which holds no state of its own.
        fragment.disposable.add(
            fragment.insightsService.fetchCurrentYearReport(
                InsightsRequestCall(
                    InsightsReportFunction(
                        fragment.insightsService,
                        tokenResponseVO,
                        2
                    )
                )
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    Consumer { rawResponse: InsightsDataByYearV2? ->
                            val list = rawResponse!!.data
                            // Hidden first on every success path, empty or not.
                            fragment.progressIndicator.visibility = View.GONE
                            // An empty data list shows the same no-data pair as a response that
                            // lacks the fill-rate key.
                            if (list.isEmpty()) {
                                fragment.noDataView.visibility = View.VISIBLE
                                fragment.sorryView.visibility = View.VISIBLE
                            } else {
                                // Keeps at most one decimal and always one integer digit, with
                                // DecimalFormat's default half-even rounding: 87.46 becomes 87.5,
                                // 100.0 becomes 100 and 0.04 becomes 0.
                                val percentFormat: NumberFormat = DecimalFormat("#0.#")
                                var foundDistrict = false
                                var foundNational = false

                                // Use key rather than position to find data
                                val fillRateKey: String =
                                    fragment.getString(R.string.fill_rate_percent_key)
                                // Both values are reset to the hyphen resource, so a side whose
                                // key is missing shows that placeholder instead of a stale number.
                                fragment.firstPercentValue.text = fragment.getString(R.string.hyphen)
                                fragment.secondPercentValue.text = fragment.getString(R.string.hyphen)
                                // Only the first element of the data list is read. Within it, the
                                // first district entry whose key matches wins, and the break keeps
                                // later duplicates from overwriting it.
                                if (!list[0].district.isEmpty()) {
                                    var i = 0
                                    val isize = list[0].district.size
                                    while (i < isize) {
                                        if (list[0].district[i].key.equals(fillRateKey)) {
                                            foundDistrict = true
                                            fragment.firstPercentValue.text = percentFormat.format(
                                                list[0].district[i].value
                                            )
                                            break
                                        }
                                        ++i
                                    }
                                }
                                // Runs the same search over the national list, which fills the
                                // second value whether or not the district side matched.
                                if (!list[0].national.isEmpty()) {
                                    var i = 0
                                    val isize = list[0].national.size
                                    while (i < isize) {
                                        if (list[0].national[i].key.equals(fillRateKey)) {
                                            foundNational = true
                                            fragment.secondPercentValue.text = percentFormat.format(
                                                list[0].national[i].value
                                            )
                                            break
                                        }
                                        ++i
                                    }
                                }
                                // Values are shown if either side matched. If only one did, the
                                // other keeps its placeholder: a found district value and a
                                // missing national one show the district percentage next to the
                                // hyphen.
                                if (!foundDistrict && !foundNational) {
                                    fragment.noDataView.visibility = View.VISIBLE
                                    fragment.sorryView.visibility = View.VISIBLE
                                } else {
                                    // The format resource is filled with the school year and then
                                    // parsed as HTML in legacy mode, so any markup in the resource
                                    // renders as styling in the text view.
                                    val schoolYear = HtmlCompat.fromHtml(
                                        String.format(
                                            fragment.getString(R.string.for_the_school_year_format),
                                            list[0].schoolYear
                                        ), HtmlCompat.FROM_HTML_MODE_LEGACY
                                    )
                                    fragment.forTheSchoolYearView.text = schoolYear
                                    // Labels follow the service's filter state at the moment the
                                    // response arrives, not when the request was sent.
                                    if (fragment.insightsService.hasSelectedFilters()) {
                                        fragment.firstLabel.setText(R.string.filter_a_label)
                                    } else {
                                        fragment.firstLabel.setText(R.string.you)
                                    }
                                    if (fragment.insightsService.hasComparisonFilters()) {
                                        fragment.secondLabel.setText(R.string.filter_b_label)
                                    } else {
                                        fragment.secondLabel.setText(R.string.national)
                                    }
                                    fragment.forTheSchoolYearView.visibility = View.VISIBLE
                                    fragment.firstPercentValue.visibility = View.VISIBLE
                                    fragment.firstPercentSymbol.visibility = View.VISIBLE
                                    fragment.firstLabel.visibility = View.VISIBLE
                                    fragment.secondPercentValue.visibility = View.VISIBLE
                                    fragment.secondPercentSymbol.visibility = View.VISIBLE
                                    fragment.secondLabel.visibility = View.VISIBLE
                                }
                            }
                            // Reached on both the no-data path and the data path, so isReady turns
                            // true even when nothing could be shown.
                            fragment.dataLoaded = true
                        }, Consumer { throwable: Throwable? ->
                            fragment.progressIndicator.visibility = View.GONE
                            // The error path leaves dataLoaded false and attaches the reload
                            // listener that resetAndLoad cleared before the request.
                            fragment.errorView.visibility = View.VISIBLE
                            fragment.errorView.setReloadClickListener(fragment.reloadClickListener::onClick)
                        }
                )
        )
    }
}
