/*
 * Shows a dashboard card that charts a district's absence fill rate against the national figure
 * for up to three school years, and states the gap between them for the latest year that has both
 * values. The arguments read in onCreate choose a landing-page or standard color palette, and the
 * view setup, the inflated content and the chart all read that palette. Loading content asks the
 * token manager for an access token. InsightsTokenHandler then subscribes to the yearly insights
 * report on an IO thread and delivers the result on the main thread to InsightsDataHandler or
 * InsightsErrorHandler. InsightsDataHandler writes into views that inflateContent assigns, so
 * inflation must happen before a report arrives, and the companion object registers the card as a
 * home tab item.
 */
package com.symezo.frontlinemobile.insights.fragment

import io.reactivex.internal.observers.ConsumerSingleObserver

import io.reactivex.android.schedulers.AndroidSchedulers

import io.reactivex.schedulers.Schedulers

import io.reactivex.functions.Consumer

import androidx.viewbinding.ViewBindings

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.symezo.frontlinemobile.feature.home.interfaces.HomeFragmentHelperBundleOfServices
import app.callbacks.HomeTabItem
import auth.TokenCallback
import app.util.ViewHelper
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.home.activity.HomeActivity
import com.symezo.frontlinemobile.feature.home.fragment.BaseWidgetFragment
import com.symezo.frontlinemobile.insights.activity.InsightsFilterCallbacks
import com.symezo.frontlinemobile.model.InsightsDataByYearV2
import com.symezo.frontlinemobile.service.InsightsReportFunction
import com.symezo.frontlinemobile.service.InsightsRequestCall
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import com.symezo.frontlinemobile.view.charts.FLLineChart
import com.symezo.frontlinemobile.view.charts.SelectionListener
import java.math.RoundingMode
import java.text.DecimalFormat
import kotlin.math.abs

/**
 * Inherits analyticsService, eventBus, mTokenManager, eventTracker, insightsService and the
 * disposable container from InsightsWidgetBaseFragment; this class fills the first four in
 * onViewCreated and only reads insightsService and disposable.
 */
class AbsenceFillRateWidgetFragment : InsightsWidgetBaseFragment() {

    /**
     * Set only in onAttach, and only when the attaching context implements
     * InsightsFilterCallbacks; otherwise it stays null and the navigation calls in onRefresh do
     * nothing.
     */
    internal var host: InsightsFilterCallbacks? = null

    /**
     * Starts as true, but onCreate overwrites it and falls back to false when no arguments bundle
     * exists, so the true initializer only holds before onCreate.
     */
    private var inverseColors = true

    /**
     * Follows the same pattern as inverseColors, and selects both the color palette and the
     * empty-state layout.
     */
    private var onLandingPage = true

    /**
     * Assigned in onCreate; reading it any earlier throws because it is lateinit.
     */
    private lateinit var colorPalette: ColorPalette

    /**
     * The chart and the three text views below are assigned in inflateContent and written by
     * InsightsDataHandler when a report arrives.
     */
    private lateinit var lineChart: FLLineChart

    private lateinit var districtPercent: TextView

    private lateinit var percentFromNational: TextView

    private lateinit var schoolYear: TextView

    /**
     * On the landing page the empty state uses the inverse layout, which matches the inverse
     * palette.
     */
    override fun getEmptyLayoutId(): Int =
            if (onLandingPage) R.layout.view_no_data_available_simple_inverse else R.layout.view_no_data_available_simple

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is InsightsFilterCallbacks) {
            this.host = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing bundle gives false through the elvis operator, and a bundle that lacks the key
        // also gives false through getBoolean's default.
        inverseColors = arguments?.getBoolean("inverseColors") ?: false
        onLandingPage = arguments?.getBoolean("onLandingPage") ?: false
        // The arguments are positional and must follow the order of ColorPalette's constructor;
        // the last one is read as widgetHeaderDivider, which the landing page takes from the grid
        // attribute while the standard palette uses the divider attribute.
        colorPalette = if (onLandingPage) {
            ColorPalette(
                    R.attr.insights_inverse_background,
                    R.attr.headerText,
                    R.attr.insights_inverse_grid,
                    R.attr.insights_percent_text_inverted,
                    R.attr.insights_percent_sign_inverted,
                    R.attr.insights_school_year_inverted,
                    R.attr.insights_percent_from_national_inverted,
                    R.attr.insights_inverse_x_axis_label,
                    R.attr.insights_inverse_y_axis_label,
                    R.attr.insights_inverse_legend_label,
                    R.attr.insights_inverse_highlight,
                    R.attr.insights_inverse_first_data,
                    R.attr.insights_inverse_second_data,
                    R.attr.insights_grid
            )
        } else {
            ColorPalette(
                    R.attr.insights_background_line_chat,
                    R.attr.widgetHeaderText,
                    R.attr.insights_grid,
                    R.attr.insights_percent_text,
                    R.attr.insights_percent_sign,
                    R.attr.insights_school_year,
                    R.attr.insights_percent_from_national,
                    R.attr.insights_x_axis_label,
                    R.attr.insights_y_axis_label,
                    R.attr.insights_legend_label,
                    R.attr.insights_highlight,
                    R.attr.insights_first_data,
                    R.attr.insights_second_data,
                    R.attr.insights_widget_divider
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Casts the application to FLApplication; each provider get() fills an inherited field
        // that refresh, reload and the handlers use later.
        val serviceComponent = (requireActivity().application as FLApplication).mainComponent

        analyticsService = serviceComponent.analyticsServiceProvider.get()
        eventBus = serviceComponent.eventBusProvider.get()
        mTokenManager = serviceComponent.tokenManagerProvider.get()
        eventTracker = serviceComponent.dateTimeUtilsProvider.get()

        widgetHeader.setTitleText(R.string.absence_fill_rate_metrics)

        // Skipped when the fragment has no context, which leaves the header and container with
        // their layout colors.
        context?.let {
            containerView.background = ViewHelper.createStyledDrawable(it, 10, colorPalette.insightsBackground, 0, colorPalette.insightsBackground)

            widgetHeader
                    .findViewById<TextView>(R.id.widget_header_title)
                    .setTextColor(it.themeColor(colorPalette.header))

            containerView
                    .findViewById<View>(R.id.fragment_card_widget_header_separator)
                    .setBackgroundColor(it.themeColor(colorPalette.widgetHeaderDivider))
        }

        // Posting defers the loading state until after onViewCreated has finished; it inflates the
        // content, and inflateContent issues the token request.
        view.post { showLoading() }
    }

    /**
     * Without a host, neither branch navigates anywhere, although the else branch still logs its
     * analytics event.
     */
    override fun onRefresh() {
        // With inverseColors set, a refresh opens the fill rate metrics. Otherwise it logs the tap
        // and opens the landing page.
        if (inverseColors) {
            host?.startAbsenceFillRateMetricsActivity()
        } else {
            analyticsService.trackEvent(resources, R.string.event_absence_fill_rate_dashboard_widget_tapped)
            host?.startInsightsLandingPageActivity()
        }
    }

    /**
     * Fetches again without first showing the no-data state; each call adds another subscription
     * to the disposable container.
     */
    override fun onReload() {
        mTokenManager.requestAccessToken(InsightsTokenHandler(this))
    }

    /**
     * Shows the no-data state first, so the card is not blank while the token and report requests
     * run.
     */
    override fun loadContent() {
        showNoData()
        mTokenManager.requestAccessToken(InsightsTokenHandler(this))
    }

    override fun hasPadding(): Boolean = true

    /**
     * Each lookup throws a NullPointerException that names the missing id, so a layout change
     * fails here at inflation; the two lookups whose results are discarded only check that those
     * containers exist.
     */
    override fun inflateContent(parent: ViewGroup) {
        val context = parent.context
        val view = LayoutInflater.from(context).inflate(R.layout.layout_insights_absence_fill_rate, parent, false) as LinearLayout

        val districtPercentView = ViewBindings.findChildViewById<View>(view, R.id.insights_absence_fill_rate_district_percent) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.insights_absence_fill_rate_district_percent)}")
        val districtPercentSignView = ViewBindings.findChildViewById<View>(view, R.id.insights_absence_fill_rate_district_percent_sign) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.insights_absence_fill_rate_district_percent_sign)}")
        val lineChartView = ViewBindings.findChildViewById<View>(view, R.id.insights_absence_fill_rate_line_chart) as FLLineChart?
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.insights_absence_fill_rate_line_chart)}")
        val percentFromNationalView = ViewBindings.findChildViewById<View>(view, R.id.insights_absence_fill_rate_percent_from_national) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.insights_absence_fill_rate_percent_from_national)}")
        ViewBindings.findChildViewById<View>(view, R.id.insights_absence_fill_rate_percent_rl) as RelativeLayout?
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.insights_absence_fill_rate_percent_rl)}")
        val schoolYearView = ViewBindings.findChildViewById<View>(view, R.id.insights_absence_fill_rate_school_year) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.insights_absence_fill_rate_school_year)}")
        ViewBindings.findChildViewById<View>(view, R.id.insights_absence_fill_rate_year_ll) as LinearLayout?
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.insights_absence_fill_rate_year_ll)}")

        // The lateinit fields are set before the token request at the end, because the data
        // handler writes into them once the report arrives.
        districtPercent = districtPercentView
        districtPercent.setTextColor(context.themeColor(colorPalette.percentText))
        districtPercentSignView.setTextColor(context.themeColor(colorPalette.percentSign))
        schoolYear = schoolYearView
        schoolYear.setTextColor(context.themeColor(colorPalette.schoolYear))
        percentFromNational = percentFromNationalView
        percentFromNational.setTextColor(context.themeColor(colorPalette.percentFromNational))
        lineChart = lineChartView

        parent.addView(view)

        mTokenManager.requestAccessToken(InsightsTokenHandler(this))
    }

    /**
     * Runs on the main thread because InsightsTokenHandler calls observeOn, so it can touch the
     * host's views directly.
     */
    private class InsightsDataHandler(val host: AbsenceFillRateWidgetFragment) : (InsightsDataByYearV2) -> Unit {

        override fun invoke(data: InsightsDataByYearV2) {
            // Only years that have both district and national data are charted.
            val validData = data.data
                .filter { it.district.isNotEmpty() && it.national.isNotEmpty() }
            if (validData.isNotEmpty()) {
                // Only the first three qualifying years are charted, in list order, and the loop
                // index i becomes each year's x position.
                val filteredData = validData.take(3)
                val key = host.getString(R.string.fill_rate_percent_key)
                val districtEntries = ArrayList<FLLineChart.ChartEntry>()
                val nationalEntries = ArrayList<FLLineChart.ChartEntry>()
                val xValues = HashMap<Float, String>()
                var foundYear: String? = null
                var foundDistrict: Float? = null
                var foundNational: Float? = null
                for ((i, insightsDataByYear) in filteredData.withIndex()) {
                    // take(1) stops singleOrNull from returning null when several entries share
                    // the key, so the first matching entry wins.
                    val district = insightsDataByYear
                        .district
                        .asSequence()
                        .filter { it.key == key }
                        .take(1)
                        .singleOrNull()
                    val districtVal = district?.value?.toFloat() ?: 0f
                    if (district != null) {
                        // Chart values are divided by 100, so 87.5 becomes 0.875, while the
                        // headline text below uses the undivided value.
                        districtEntries.add(FLLineChart.ChartEntry(i, districtVal / 100))
                    }
                    val national = insightsDataByYear
                        .national
                        .asSequence()
                        .filter { it.key == key }
                        .take(1)
                        .singleOrNull()
                    val nationalVal = national?.value?.toFloat() ?: 0f
                    if (national != null) {
                        nationalEntries.add(FLLineChart.ChartEntry(i, nationalVal / 100))
                    }
                    // A year gets an x-axis label when either series has a point at that index.
                    if (district != null || national != null) {
                        xValues[i.toFloat()] = insightsDataByYear.schoolYear
                    }
                    // Later indices overwrite earlier ones, so the headline shows the last charted
                    // year where both keys were found; if year 0 has both and year 1 has only a
                    // district value, the headline uses year 0.
                    if (district != null && national != null) {
                        foundDistrict = districtVal
                        foundNational = nationalVal
                        foundYear = insightsDataByYear.schoolYear
                    }
                }
                host.lineChart.setBackgroundColorAttribute(host.colorPalette.insightsBackground)
                host.lineChart.setXAxisTextColorAttribute(host.colorPalette.xAxisLabel)
                host.lineChart.setYAxisTextColorAttribute(host.colorPalette.yAxisLabel)
                host.lineChart.setLegendTextColorAttribute(host.colorPalette.legendLabel)
                host.lineChart.setGridColorAttribute(host.colorPalette.grid)
                host.lineChart.setHighlightColorAttribute(host.colorPalette.highlight)
                host.lineChart.setFirstDataColorAttribute(host.colorPalette.firstData)
                host.lineChart.setSecondDataColorAttribute(host.colorPalette.secondData)
                // The listener only records analytics events for value selection and dragging.
                host.lineChart.populate(districtEntries, nationalEntries, xValues, object : SelectionListener {
                    override fun onValueSelected() {
                        host.analyticsService.trackEvent(host.resources, R.string.event_line_chart_value_selected)
                    }

                    override fun onChartDragged() {
                        host.analyticsService.trackEvent(host.resources, R.string.event_chart_dragged)
                    }
                })
                foundYear?.let {
                    host.schoolYear.text = it
                }
                if (foundNational != null && foundDistrict != null) {
                    // With district 87.25 and national 90, the difference is -2.75, so the
                    // adjective is "below" and abs gives 2.75; the district text becomes 87.2
                    // because HALF_EVEN rounds the tie to the even digit, and a difference of
                    // exactly 0 counts as above.
                    val difference = foundDistrict - foundNational
                    val adjective = if (difference >= 0) host.getString(R.string.above) else host.getString(R.string.below)
                    host.districtPercent.text = with(DecimalFormat("#0.#")) {
                        roundingMode = RoundingMode.HALF_EVEN
                        format(foundDistrict)
                    }
                    // The comparison label is the filter label when the insights service reports
                    // comparison filters, and the national label otherwise.
                    host.percentFromNational.text = host.getString(R.string.percent_above_below_b_format).format(
                        abs(difference),
                        adjective,
                        if (host.insightsService.hasComparisonFilters())
                            host.getString(R.string.filter_b_label)
                        else
                            host.getString(R.string.national)
                    )
                } else {
                    // Reached when no charted year had the key in both lists; the chart is still
                    // populated with any points that were found.
                    host.districtPercent.setText(R.string.hyphen)
                    host.percentFromNational.setText(R.string.hyphen)
                }
                host.showDelayed(false)
            } else {
                // No year had both its district list and its national list non-empty, and this
                // case goes to the error state rather than the no-data state.
                host.showErrorDelayed()
            }
        }
    }

    private class InsightsErrorHandler(val host: AbsenceFillRateWidgetFragment) : (Throwable) -> Unit {

        /**
         * Any error signalled by the report request ends in the no-data state, not the error
         * state.
         */
        override fun invoke(error: Throwable) {
            host.showNoDataDelayed()
        }
    }

    private class InsightsTokenHandler(val host: AbsenceFillRateWidgetFragment): TokenCallback {
        /**
         * Each token response builds and subscribes a new report request, and results are
         * marshalled back to the main thread for the handlers.
         */
        override fun onTokenReceived(tokenResponse: TokenResponseVO) {
            val disposables = host.disposable
            val insightsService = host.insightsService
            val request = insightsService
                    .fetchReportForYear(
                            4,
                            InsightsRequestCall(
                                    InsightsReportFunction(
                                            insightsService,
                                            tokenResponse,
                                            2
                                    )
                            )
                    )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            // ConsumerSingleObserver is also a Disposable, so adding it to the host's container
            // lets the host cancel the pending request.
            val observer = ConsumerSingleObserver(
                    Consumer(InsightsDataHandler(host)),
                    Consumer(InsightsErrorHandler(host))
            )
            request.subscribe(observer)
            disposables.add(observer)
        }
    }

    /**
     * Registers the card as a home tab item; getPosition returns the widget's view id, and
     * getFragment creates a new instance on every call.
     */
    companion object AbsenceFillRateWidgetInfo: HomeTabItem {
        override fun getPosition(): Int {
            return R.id.absence_fill_rate_insights_widget_fragment
        }

        override fun getTitle(): String {
            return "AbsenceFillRateInsightsWidgetFragment"
        }

        override fun getLabel(context: HomeActivity): String {
            return context.getString(R.string.absence_fill_rate_metrics)
        }

        override fun getFragment(): BaseWidgetFragment {
            return AbsenceFillRateWidgetFragment()
        }

        /**
         * Returns false for every service bundle, without reading it.
         */
        override fun canShow(serviceBundle: HomeFragmentHelperBundleOfServices): Boolean {
            return false
        }
    }
}

// Resolves a theme color attribute to its color value.
private fun Context.themeColor(attr: Int): Int {
    val value = TypedValue()
    // Passing true for resolveRefs follows references, so resourceId names the final color
    // resource, which getColor then loads.
    theme.resolveAttribute(attr, value, true)
    return ContextCompat.getColor(this, value.resourceId)
}
