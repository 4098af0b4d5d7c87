/*
 * Receives a token, fetches yearly insight rows on an I/O thread and, back on the main thread,
 * turns them into two line-chart series and summary text on
 * ApplicationsPerJobPostingInsightsFragment. Rows missing district or national items are dropped,
 * and the items of the last three kept rows are summed into one. The latest row with both values
 * supplies the school year, the district figure and its gap to the comparison figure. The
 * subscription is registered with the fragment's disposable container.
 */
package com.symezo.frontlinemobile.insights.fragment

import io.reactivex.functions.Consumer

import io.reactivex.android.schedulers.AndroidSchedulers

import io.reactivex.schedulers.Schedulers
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.model.InsightsDataByYearWithCalculatedFieldsV2
import com.symezo.frontlinemobile.service.InsightsReportMapper
import com.symezo.frontlinemobile.service.InsightsRequestCall
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import com.symezo.frontlinemobile.view.charts.FLLineChart
import io.reactivex.internal.observers.ConsumerSingleObserver
import auth.TokenCallback
import app.util.DateUtils
import java.math.RoundingMode
import java.text.DecimalFormat

/**
 * Holds no state of its own; every view, service and palette it uses is read from the fragment
 * when the callback runs.
 */
class InsightsTokenCallback(
    private val fragment: ApplicationsPerJobPostingInsightsFragment
) : TokenCallback {

    override fun onTokenReceived(token: TokenResponseVO) {
        val insightsService = fragment.insightsService
        // The request runs on the I/O scheduler, while both consumers below run on the Android
        // main thread because they write to the fragment's views.
        val single = InsightsRequestCall(InsightsReportMapper<InsightsDataByYearWithCalculatedFieldsV2>(insightsService, token, 2))
            .getOrFetch(insightsService.buildRequestBody(4), DateUtils.DAY_MILLIS, insightsService.dateService)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        val callbackObserver = ConsumerSingleObserver<InsightsDataByYearWithCalculatedFieldsV2>(
            Consumer onSuccess@{ response: InsightsDataByYearWithCalculatedFieldsV2 ->
                val validData = response.data.filter { it.district.isNotEmpty() && it.national.isNotEmpty() }
                // If the response data is empty, or every row lacks district or national items,
                // the error state is shown and the chart is left untouched.
                if(validData.isEmpty()) {
                    fragment.showErrorDelayed()
                    return@onSuccess
                }
                // Collapse each of the last three years into a single summed entry
                validData
                    .takeLast(3)
                    .forEach {
                        // The fold reads the original list before the assignment takes effect, so
                        // items 20.0, null and 5.0 leave one item whose value is 25.0.
                        it.national = arrayListOf(it.national.first().apply {
                            value = it.national.fold(0.0) { total, item -> total + (item.value ?: 0.0) }
                        })
                        it.district = arrayListOf(it.district.first().apply {
                            value = it.district.fold(0.0) { total, item -> total + (item.value ?: 0.0) }
                        })
                    }

                val districtEntries = ArrayList<FLLineChart.ChartEntry>()
                val nationalEntries = ArrayList<FLLineChart.ChartEntry>()
                val xValuesToLabels = HashMap<Float, String>()
                var districtTextValue: Float? = null
                var nationalTextValue: Float? = null
                var schoolYear: String? = null

                // With five rows, indices 0 and 1 read the second item and indices 2 to 4 read the
                // summed first item; with fewer than three rows, every index reads the first item.
                validData.forEachIndexed { index, dataPoint ->
                    val district = dataPoint.district.map { it.value }
                    // Only the second value counts, except in the last three years, where the single
                    // summed value counts; a missing item, or a null value, adds no point.
                    val districtValue = if(index >= validData.size - 3) district.firstOrNull() else district.drop(1).firstOrNull()
                    val districtPresent = districtValue != null
                    val districtValueFloat = districtValue?.toFloat() ?: 0f
                    if(districtPresent) {
                        // Chart points are scaled by 1/100, so 45 plots as 0.45, while the text
                        // values kept below stay unscaled.
                        districtEntries.add(FLLineChart.ChartEntry(index, districtValueFloat / 100f))
                    }

                    val national =  dataPoint.national.map { it.value }
                    val nationalValue = if(index >= validData.size - 3) national.firstOrNull() else national.drop(1).firstOrNull()
                    val nationalPresent = nationalValue != null
                    val nationalValueFloat = nationalValue?.toFloat() ?: 0f
                    if(nationalPresent) {
                        nationalEntries.add(FLLineChart.ChartEntry(index, nationalValueFloat / 100f))
                    }

                    if(districtPresent || nationalPresent) {
                        xValuesToLabels[index.toFloat()] = dataPoint.schoolYear
                    }

                    // Later indices overwrite earlier ones, so the summary reflects the last year
                    // in which both series have a value.
                    if(districtPresent && nationalPresent) {
                        districtTextValue = districtValueFloat
                        nationalTextValue = nationalValueFloat
                        schoolYear = dataPoint.schoolYear
                    }
                }

                // If lineChart is null, every styling call and populate are skipped without error.
                fragment.lineChart?.setBackgroundColorAttribute(fragment.colorPalette.insightsBackground)
                fragment.lineChart?.setXAxisTextColorAttribute(fragment.colorPalette.xAxisLabel)
                fragment.lineChart?.setYAxisTextColorAttribute(fragment.colorPalette.yAxisLabel)
                fragment.lineChart?.setLegendTextColorAttribute(fragment.colorPalette.legendLabel)
                fragment.lineChart?.setGridColorAttribute(fragment.colorPalette.grid)
                fragment.lineChart?.setHighlightColorAttribute(fragment.colorPalette.highlight)
                fragment.lineChart?.setFirstDataColorAttribute(fragment.colorPalette.firstData)
                fragment.lineChart?.setSecondDataColorAttribute(fragment.colorPalette.secondData)
                val chartListener = ApplicationsPerJobPostingChartListener(fragment)
                fragment.lineChart?.populate(districtEntries, nationalEntries, xValuesToLabels, chartListener)

                if(schoolYear != null) {
                    fragment.schoolYearText?.text = schoolYear
                }

                if(districtTextValue != null && nationalTextValue != null) {
                    val diffValue = districtTextValue!! - nationalTextValue!!
                    // A zero difference counts as above, so equal district and national values
                    // read as above.
                    val state = if(diffValue >= 0) {
                        fragment.getString(R.string.above)
                    } else {
                        fragment.getString(R.string.below)
                    }

                    // Shows at most one decimal with half-even rounding: 45.0 shows as 45, and
                    // 12.34 as 12.3.
                    val formatter = DecimalFormat("#0.#")
                    formatter.roundingMode = RoundingMode.HALF_EVEN

                    fragment.districtNumberText?.text = formatter.format(districtTextValue)

                    // The absolute gap fills the format together with the direction word, and the
                    // label depends on whether comparison filters are active.
                    fragment.percentFromNationalText?.text = String.format(
                        fragment.getString(R.string.percent_above_below_b_format),
                        Math.abs(diffValue),
                        state,
                        when(fragment.insightsService.hasComparisonFilters()) {
                            true -> fragment.getString(R.string.filter_b_label)
                            false -> fragment.getString(R.string.national)
                        }
                    )
                } else {
                    // Runs only when no year had both values, which is also the case where the
                    // school-year text above stays unchanged.
                    fragment.percentFromNationalText?.setText(R.string.school_year)
                }

                fragment.showDelayed(false)
            },
            Consumer { _: Throwable ->
                fragment.showNoDataDelayed()
            }
        )

        single.subscribe(callbackObserver)
        // The observer is itself a Disposable, so adding it lets the fragment's container cancel
        // the request or drop a pending callback.
        fragment.disposable.add(callbackObserver)
    }
}
