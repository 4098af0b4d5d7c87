/*
 * Shows jobs posted and filled as a double bar chart inside an insights widget. Once the view
 * exists, it pulls its services from the application's component and sets up the header. Then it
 * loads: each load path shows the no-data state and requests an access token. The
 * TokenInsightsLoader callback fetches the report and, on success, calls setInsightsData.
 */
package com.symezo.frontlinemobile.insights.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.view.charts.FLDoubleBarChart
import com.symezo.frontlinemobile.view.charts.FLDoubleBarChartView

class JobsPostedAndFilledInsightsFragment : InsightsWidgetBaseFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These services must be assigned before loading starts, because each load asks
        // mTokenManager for a token.
        val component = (requireActivity().application as FLApplication).mainComponent

        analyticsService = component.analyticsServiceProvider.get()
        eventBus = component.eventBusProvider.get()

        mTokenManager = component.tokenManagerProvider.get()
        eventTracker = component.dateTimeUtilsProvider.get()

        widgetHeader.setTitleText(R.string.jobs_posted_and_filled)
        widgetHeader.setRightIconVisible(false)
        hideFooter()
        // Posting defers the first load until the view's message queue runs, after the header
        // setup above.
        view.post {
            loadContent()
        }
    }

    override fun getEmptyLayoutId(): Int {
        return R.layout.view_no_data_available_bar_chart
    }

    override fun inflateContent(layout: ViewGroup) {
        mTokenManager.requestAccessToken(TokenInsightsLoader(this))
    }

    override fun loadContent() {
        showNoData()
        mTokenManager.requestAccessToken(TokenInsightsLoader(this))
    }

    /**
     * Refresh does nothing here; only reload starts a new fetch.
     */
    override fun onRefresh() {}

    override fun onReload() {
        showNoData()
        mTokenManager.requestAccessToken(TokenInsightsLoader(this))
    }

    override fun hasPadding(): Boolean {
        return false
    }

    /** Shows the jobs posted/filled bars the way JobsPostedAndFilledWidgetFragment does. */
    fun setInsightsData(entries: List<FLDoubleBarChartView.DoubleBarChartEntry>) {
        // When the fragment is detached, the data is dropped without drawing.
        val context = context ?: return
        // A new chart is built on each call and replaces whatever mainContent held. The series are
        // named by filter labels when filters are active, otherwise "you" and national.
        val chart = FLDoubleBarChart(context)
        chart.setData(entries.map { FLDoubleBarChart.FLDoubleBarChartEntry(it.cellLabel, it.bubbleLabel, it.leftFrontValue,
                it.rightFrontValue, it.leftRearValue, it.rightRearValue) }, false,
            getString(if (insightsService.hasSelectedFilters()) R.string.filter_a_label else R.string.you),
            getString(if (insightsService.hasComparisonFilters()) R.string.filter_b_label else R.string.national),
            R.attr.insights_primary_blue, R.attr.insights_primary_purple, R.attr.insights_backing_blue, R.attr.insights_backing_purple, null)
        mainContent.removeAllViews()
        // The chart fills the width and takes its height from a dimension resource.
        mainContent.addView(chart, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, resources.getDimension(R.dimen.bar_chart_widget_height).toInt()))
    }
}
