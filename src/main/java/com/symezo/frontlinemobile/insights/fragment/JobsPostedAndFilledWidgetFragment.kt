/*
 * Shows a per-month double bar chart of jobs posted and filled inside an insights widget.
 * onViewCreated sets up the header and footer and queues the loading view. showCustomMainContent,
 * doRefresh and onReloadClicked all call loadData, which fetches from insightsService and maps the
 * result to double-bar entries. onDataFetched swaps the main content for either the no-data layout
 * or a new chart, and a failed fetch shows the error state.
 */
package com.symezo.frontlinemobile.insights.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.util.FromResourceStringFetcher
import com.symezo.frontlinemobile.view.charts.FLChartListener
import com.symezo.frontlinemobile.view.charts.FLDoubleBarChart

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class JobsPostedAndFilledWidgetFragment : AbstractInsightsWidgetFragment() {
    override fun showCustomMainContent(container: ViewGroup) {
        loadData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        widgetHeader.setTitleText(getTitleText())
        widgetHeader.setRightIconVisible(false)
        collapseFooter()
        // Posting queues showLoading on the view's UI-thread message queue, so it runs after
        // onViewCreated returns rather than inside it.
        view.post {
            // Display the loading graphic
            showLoading()
        }
    }

    override fun onHeaderClicked() {
        // no-op
    }

    override fun doRefresh() {
        showInPlaceLoader()
        loadData()
    }

    override fun getNoDataAvailableLayout(): Int {
        return R.layout.view_no_data_available_bar_chart
    }

    private fun loadData() {
        // The mapper runs on the computation scheduler and only the callbacks run on the main
        // thread. Each call adds a separate subscription to the inherited disposable.
        disposable.add(
                insightsService.getJobsPostedFilledPerDistrict_MonthsForSelectedYear()
                        .map(InsightsDataToDoubleBarEntryDataMapper(FromResourceStringFetcher(resources)))
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ entries -> onDataFetched(entries) }, { onFetchFailed() })
        )
    }

    private fun onDataFetched(entries: List<FLDoubleBarChart.FLDoubleBarChartEntry>) {
        // Remove the loading view
        mainContent.post {
            // Clearing first removes the loading view or an earlier chart, so a refresh replaces
            // the content instead of stacking a second chart.
            mainContent.removeAllViews()

            if (entries.isEmpty()) {
                showNoDataAvailable()
            } else {

                // While the fragment has no context, no chart is added and the main content stays
                // empty.
                context?.let {

                    val listener: FLChartListener = object : FLChartListener {
                        override fun onDragFinished() {
                            analyticsService.trackEvent(resources, R.string.event_chart_dragged)
                        }

                        override fun onValueSelected() {
                            analyticsService.trackEvent(resources, R.string.event_bar_chart_value_selected)
                        }
                    }

                    // With selected filters, the first series is labelled as filter A instead of
                    // the user's own data. The second label switches in the same way when
                    // comparison filters exist.
                    val labelA = if (insightsService.hasSelectedFilters()) {
                        getString(R.string.filter_a_label)
                    } else {
                        getString(R.string.you)
                    }

                    val labelB = if (insightsService.hasComparisonFilters()) {
                        getString(R.string.filter_b_label)
                    } else {
                        getString(R.string.national)
                    }

                    // create the double bar chart
                    val chart = FLDoubleBarChart(it)
                    // The left bars use the blue attributes and the right bars the purple ones,
                    // matching the first and second legend labels in that order.
                    chart.setData(
                            entries = entries,
                            treatAsPercentages = false,
                            firstLegendLabel = labelA,
                            secondLegendLabel = labelB,
                            leftFrontColorAttrId = R.attr.insights_primary_blue,
                            rightFrontColorAttrId = R.attr.insights_primary_purple,
                            leftRearColorAttrId = R.attr.insights_backing_blue,
                            rightRearColorAttrId = R.attr.insights_backing_purple,
                            chartListener = listener)
                    // set the height to the standard bar chart widget height
                    val height = resources.getDimension(R.dimen.bar_chart_widget_height).toInt()
                    val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
                    mainContent.addView(chart, params)
                }
            }

        }
        // This call sits outside the posted block, so it runs before the chart or no-data view is
        // actually added.
        onCustomMainContentShown(false)
    }

    private fun onFetchFailed() {
        showError()
    }
    override fun shouldPadMainContent(): Boolean {
        return false
    }

    override fun onReloadClicked() {
        showInPlaceLoader()
        loadData()
    }

    private fun getTitleText(): Int {
        return R.string.jobs_posted_and_filled
    }
}
