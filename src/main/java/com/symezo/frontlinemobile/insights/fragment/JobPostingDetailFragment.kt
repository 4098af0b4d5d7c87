/*
 * Base for bar-chart insight widgets: a subclass supplies the data fetch, title and chart index,
 * and this class handles loading, display and refresh. Every load takes a two-year window ending
 * at the date service's current time and hands it to DateRangeTokenCallback, which calls
 * fetchInsights and then setupChart. The analytics service, event bus and token manager are taken
 * from the application component in onViewCreated, after the base class's own setup.
 */
package com.symezo.frontlinemobile.insights.fragment

import io.reactivex.Single

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.insights.activity.InsightsFilterView
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import com.symezo.frontlinemobile.view.charts.BarChartView
import org.joda.time.LocalDateTime

abstract class JobPostingDetailFragment : InsightsWidgetBaseFragment() {
    var activityListener: InsightsFilterView? = null

    /**
     * startDate and tokenResponse are nullable here, though the shown caller always passes
     * non-null values.
     */
    abstract fun fetchInsights(
            startDate: LocalDateTime?,
            endDate: LocalDateTime,
            tokenResponse: TokenResponseVO?
    ): Single<BarChartView.FLBarChartData>
    abstract fun getTitleResId(): Int
    abstract fun getChartIndex() : Int
    open fun getChartType(): Int = 1

    fun loadData() {
        val endDate = insightsService.dateService.currentDateTime()
        // The window spans the 24 months up to now, that is, from the same day and time two years
        // earlier.
        val startDate = endDate.minusYears(2)
        mTokenManager.requestAccessToken(DateRangeTokenCallback(this, startDate, endDate))
    }

    /**
     * Shows the no-data state while the new request runs; onReload follows the same order.
     */
    override fun loadContent() {
        showNoData()
        loadData()
    }

    override fun getEmptyLayoutId() = R.layout.view_no_data_available_bar_chart

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is InsightsFilterView) {
            activityListener = context
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val developmentComponent = (requireActivity().application as FLApplication).mainComponent
        analyticsService = developmentComponent.analyticsServiceProvider.get()
        eventBus = developmentComponent.eventBusProvider.get()
        mTokenManager = developmentComponent.tokenManagerProvider.get()
        widgetHeader.setTitleText(getTitleResId())
        hideFooter()
        // Posted so the loading state is set after the view is attached rather than during
        // creation.
        view.post { setUpChartBar() }
    }

    override fun inflateContent(container: ViewGroup) {
        loadData()
    }

    /**
     * Tells the host activity which chart was chosen; nothing happens when the activity does not
     * implement InsightsFilterView.
     */
    override fun onRefresh() {
        activityListener?.let {
            val title = getString(getTitleResId())
            it.onSelectionChanged(getChartIndex(), getChartType(), title)
        }
    }
    override fun onReload() {
        showNoData()
        loadData()
    }

    override fun hasPadding() = false

    /** Shows the loading state; its inflateContent starts the first load. */
    fun setUpChartBar() = showLoading()

    /** Shows the fetched bars in a new BarChartView, "you" (or filter A) against "national" (or filter B). */
    fun setupChart(context: Context, data: BarChartView.FLBarChartData) {
        val chart = BarChartView(context)
        // The old chart is removed first so that repeated loads never stack charts in mainContent.
        mainContent.removeAllViews()
        mainContent.addView(chart, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, resources.getDimension(R.dimen.bar_chart_widget_height).toInt()))
        // Labels switch to filter names when filters are set, so with only comparison filters set,
        // just the second bar reads as filter B.
        val first = getString(if (insightsService.hasSelectedFilters()) R.string.filter_a_label else R.string.you)
        val second = getString(if (insightsService.hasComparisonFilters()) R.string.filter_b_label else R.string.national)
        chart.setChartData(data, first, second, R.attr.insights_primary_blue, R.attr.insights_primary_purple, null)
    }
}
