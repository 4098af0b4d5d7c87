package com.symezo.frontlinemobile.insights.fragment

import android.view.ViewGroup
import androidx.annotation.StringRes
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.insights.activity.InsightsActivity
import com.symezo.frontlinemobile.insights.activity.MetricsByMonthFormatter
import com.symezo.frontlinemobile.view.charts.FLBarChart
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.joda.time.LocalDateTime
import kotlin.math.roundToInt

/**
 * Insights card holding one bar chart. Subclasses name the chart, say which month-by-month query
 * and formatter its drill-down uses, and fetch the chart data; the bars compare "you" (or filter A)
 * with "national" (or filter B). Tapping the header opens the month-by-month screen.
 */
abstract class AbstractBarChartWidgetFragment : AbstractInsightsWidgetFragment() {
    private var barChart: FLBarChart? = null
    private var chartData: FLBarChart.FLBarChartData? = null

    @StringRes
    abstract fun getTitleText(): Int

    abstract fun getMetricsByMonthQueryValue(): Int

    open fun getMetricsByMonthFormatterValue(): Int = MetricsByMonthFormatter.PASSTHROUGH_FORMATTER.id

    abstract val usePercentage: Boolean

    abstract fun fetchData(startDate: LocalDateTime, endDate: LocalDateTime): Single<FLBarChart.FLBarChartData>

    override fun onViewCreated(view: android.view.View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        widgetHeader.setTitleText(getTitleText())
        view.post { doRefresh() }
    }

    /**
     * Fetches the chart for the current school year; an empty chart shows the no-data view and a
     * failure the error view.
     */
    override fun doRefresh() {
        showLoading()
        val year = dateService.currentDate().let { if (it.monthOfYear >= 7) it.year else it.year - 1 }
        val start = LocalDateTime(year, 7, 1, 0, 0)
        val end = LocalDateTime(year + 1, 6, 30, 23, 59)
        disposable.add(fetchData(start, end)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ data ->
                chartData = data
                if (data.barChartEntryList.isEmpty()) showNoDataAvailable() else onCustomMainContentShown()
            }, { showError() }))
    }

    override fun showCustomMainContent(container: ViewGroup) {
        val data = chartData ?: return
        val chart = barChart ?: FLBarChart(requireContext()).also { barChart = it }
        if (chart.parent !== container) {
            (chart.parent as? ViewGroup)?.removeView(chart)
            container.addView(chart, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (200 * resources.displayMetrics.density).roundToInt()))
        }
        val first = getString(if (insightsService.hasSelectedFilters()) R.string.filter_a_label else R.string.you)
        val second = getString(if (insightsService.hasComparisonFilters()) R.string.filter_b_label else R.string.national)
        chart.setData(data, first, second, R.attr.insights_primary_blue, R.attr.insights_chart_green, null)
    }

    override fun shouldPadMainContent(): Boolean = true

    override fun onHeaderClicked() {
        (activity as? InsightsActivity)?.onSelectionChanged(getMetricsByMonthQueryValue(),
            getMetricsByMonthFormatterValue(), getString(getTitleText()))
    }

    override fun onReloadClicked() {
        doRefresh()
    }
}
