/*
 * Shows a widget comparing the district and national share of non-working substitutes as two
 * double-ring charts, one for the latest finished period and one for roughly a year earlier.
 * Building the content creates both charts and starts a background load, and refresh and reload
 * start the same load again. The service result is filtered and sorted into two candidates in
 * gotData, then each candidate is drawn by updateUi. Load failures show the error state, and an
 * empty or unusable result shows the no-data state.
 */
package com.symezo.frontlinemobile.insights.fragment

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.view.View
import android.view.ViewGroup

import com.symezo.common.util.FLDateUtils
import com.symezo.common.util.FLThemeUtils
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.insights.activity.InsightsLandingPageFragmentListener
import com.symezo.frontlinemobile.model.InsightsData
import com.symezo.frontlinemobile.model.InsightsDataV2
import com.symezo.frontlinemobile.view.charts.FLDoubleRingChart

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.lparams
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textResource
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.support.v4.UI
import org.joda.time.LocalDateTime

import kotlin.math.round
import kotlin.math.roundToInt

class NonWorkingSubstitutesInsightsWidgetFragment : AbstractInsightsWidgetFragment() {

    //region Fields & constants

    private var listener: InsightsLandingPageFragmentListener? = null

    private lateinit var thisYearRingChart: FLDoubleRingChart
    private lateinit var lastyearRingChart: FLDoubleRingChart

    //endregion

    //region Override methods

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The listener is kept only when the host implements the interface; otherwise it stays
        // null and header clicks do nothing.
        if (context is InsightsLandingPageFragmentListener) {
            listener = context
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set title text
        widgetHeader.setTitleText(R.string.substitute_metrics)

        // Posting queues showLoading on the view's message queue, so it runs after the current
        // view-creation pass has returned.
        view.post({ -> showLoading() })
    }

    override fun shouldPadMainContent(): Boolean {
        return true
    }

    override fun showCustomMainContent(container: ViewGroup) {
        container.addView(UI {
            verticalLayout {
                textView {
                    id = View.generateViewId()
                    textColorResource = FLThemeUtils.resolveResourceId(theme, R.attr.insights_title_and_subtitle)
                    textSize = 16f
                    textResource = R.string.non_working_subs
                    typeface = Typeface.DEFAULT_BOLD

                }.lparams(width = ViewGroup.LayoutParams.WRAP_CONTENT, height = ViewGroup.LayoutParams.WRAP_CONTENT) {
                    bottomMargin = context.dip(5)
                }

                // The chart fields are assigned here, before loadData is called below, so gotData
                // can rely on them being initialised. A theme of 0 applies no theme override.
                thisYearRingChart = ankoView({ FLDoubleRingChart(it) }, theme = 0) {}

                lastyearRingChart = ankoView({ FLDoubleRingChart(it) }, theme = 0) {
                }.lparams(width = ViewGroup.LayoutParams.WRAP_CONTENT, height = ViewGroup.LayoutParams.WRAP_CONTENT) {
                    topMargin = context.dip(12)
                }
            }
        }.view)

        loadData()
    }

    override fun doRefresh() {
        showInPlaceLoader()
        loadData()
    }

    override fun onReloadClicked() {
        showInPlaceLoader()
        loadData()
    }

    override fun onHeaderClicked() {
        listener?.startSubstituteMetricsActivity()
    }

    //endregion

    //region Private Methods

    private fun loadData() {
        // Fetches on the IO scheduler and delivers results on the main thread so the charts can be
        // touched. The subscription goes into the shared disposable so it can be cleared together
        // with the others.
        disposable.add(insightsService.getSubsPercentNotWorking_SameMonthMultipleYears(2).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ wrappedDataList -> gotData(wrappedDataList) }, { error -> failedToGetData(error) }))
    }

    private fun failedToGetData(error: Throwable) {
        showError()
    }

    private fun gotData(wrappedDataList: InsightsDataV2) {

        // Entries missing either the district or the national list are dropped, so every later
        // entry has index 0 in both lists.
        var dataList = wrappedDataList.data
                .filter { it.district.isNotEmpty() && it.national.isNotEmpty() }

        if (dataList.isEmpty()) {
            showNoDataAvailable()
            return
        }

        // Only data sets that have already ended are considered. The most recent one is shown in
        // the main chart, the earliest one is kept as a fallback for the second chart.
        var bestThisYearDate: LocalDateTime? = null
        var thisYearCandidate: InsightsData? = null

        var pastOrFutureDate: LocalDateTime? = null
        var pastOrFutureCandidate: InsightsData? = null

        var now = dateService.now
        dataList.forEach { data ->
            if (data.endDate.isBefore(now)) {
                // Date is in past
                if (pastOrFutureDate == null || pastOrFutureDate!!.isAfter(data.startDate)) {
                    pastOrFutureCandidate = data
                    pastOrFutureDate = data.startDate
                }

                // This keeps the ended entry with the latest start date, which becomes the main
                // chart.
                if (bestThisYearDate == null || bestThisYearDate!!.isBefore(data.startDate)) {
                    thisYearCandidate = data
                    bestThisYearDate = data.startDate
                }
            }
        }

        var bestDate = bestThisYearDate

        // We check to see if we are going to be able to find last year's candidate
        var sameMonthlyCandidate: InsightsData? = null
        if (bestDate != null && thisYearCandidate != null) {
            // thisYear
            updateUi(thisYearCandidate!!, thisYearRingChart)

            // lastyearish
            val lastyearDate = bestDate!!.minusYears(1)
            for (data in dataList) {
                val start = data.startDate
                // It matches on year and month only, one year before the best start. For example,
                // a best start in March 2023 looks for March 2022. The first match in list order
                // wins, and that match does not need to have ended.
                if (start.getYear() == lastyearDate.getYear() && start.getMonthOfYear() == lastyearDate.getMonthOfYear()) {
                    sameMonthlyCandidate = data
                    break

                }
            }

            // Just in case we could not find it, but have an earlier past date
            if (sameMonthlyCandidate == null && pastOrFutureDate != null && pastOrFutureDate!!.isBefore(bestDate)) {
                sameMonthlyCandidate = pastOrFutureCandidate
            }

            if (sameMonthlyCandidate != null) {
                // We show it
                lastyearRingChart.visibility = View.VISIBLE

                updateUi(sameMonthlyCandidate!!, lastyearRingChart)
            } else {
                // We hide it
                lastyearRingChart.visibility = View.GONE
            }

            onCustomMainContentShown()
        } else {
            // This is reached when every remaining entry still ends in the future.
            showNoDataAvailable()
        }
    }

    private fun updateUi(insightsData: InsightsData, target: FLDoubleRingChart) {
        val districtData = ArrayList<Float>()
        val nationalData = ArrayList<Float>()
        var districtValue = 0f
        var nationalValue = 0f

        if (insightsData.district.isNotEmpty()) {

            // Only the first element of each list is used, and it is taken as a percentage between
            // 0 and 100.
            districtValue = insightsData.district[0].value.toFloat()
            var districtText = String.format(getString(R.string.percent_rounded), (districtValue))

            target.setSecondLineLeftText(districtText)
        } else {
            districtValue = 0f
            target.setSecondLineLeftText("-")
        }

        if (insightsData.national.isNotEmpty()) {
            nationalValue = insightsData.national[0].value.toFloat()

            var nationalText = String.format(getString(R.string.percent_rounded), (nationalValue))

            target.setSecondLineRightText(nationalText)
        } else {
            nationalValue = 0f
            target.setSecondLineRightText("-")
        }


        // Each ring is split into the value and its remainder. For example, a district value of
        // 12.4 gives the slices 12.4 and 87.6.
        districtData.add(districtValue)
        districtData.add(100f - districtValue)
        nationalData.add(nationalValue)
        nationalData.add(100f - nationalValue)


        target.setDoubleRingViewData(districtData, nationalData)

        val month = FLDateUtils.getDateStringToDisplayOnScreen(insightsData.startDate, "MMMM ''yy")

        // Set month below main pie
        month?.let {
            target.setFirstLineText(it)
        }

        // Calculate difference percentage, falling back to the rounded values when it is not provided
        var diff: Int = insightsData.district[0].percentFromNational?.roundToInt() ?:
                        (round(districtValue) - round(nationalValue)).roundToInt()

        // Only the absolute difference is printed. The sign instead picks "below" or "above" in
        // the description, so -4 reads as 4 below.
        val diffStr = if (insightsData.district.isNotEmpty() && insightsData.national.isNotEmpty()) Math.abs(diff).toString() else "-"

        // Set description text above legends
        val description = String.format(getString(R.string.a_versus_b_format),
                                        getString(if (insightsService.hasSelectedFilters()) R.string.filter_a_label else R.string.you),
                                        getString(if (insightsService.hasSelectedFilters()) R.string.was else R.string.were),
                                        diffStr,
                                        getString(if (diff < 0) R.string.below else R.string.above),
                                        getString(if (insightsService.hasComparisonFilters()) R.string.filter_b_label else R.string.national))

        val html: Spanned

        // From API 24 the mode-taking overload is used with legacy mode. Older devices fall back
        // to the deprecated single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            html = Html.fromHtml(description, Html.FROM_HTML_MODE_LEGACY)
        } else {
            @Suppress("DEPRECATION")
            html = Html.fromHtml(description)
        }

        target.setThirdLineText(html)
    }

    //endregion
}
