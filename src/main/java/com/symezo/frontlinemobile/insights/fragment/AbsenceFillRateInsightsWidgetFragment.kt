/*
 * Shows an absence fill-rate widget on the home or insights screen: a large district percentage,
 * the school year it belongs to, a sentence comparing it with a comparison group, and a two-line
 * chart of the district and comparison values over recent school years. The host activity, a
 * theme-attribute palette and two launch flags are captured in onAttach and onCreate before any
 * view work. showCustomMainContent builds the views and starts loadData. loadData fetches the
 * summary on the IO scheduler and delivers it on the main thread to gotData or failedToGetData.
 * gotData fills the header views and the chart, or switches to the no-data layout.
 */
package com.symezo.frontlinemobile.insights.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.symezo.common.util.FLThemeUtils
import com.symezo.common.util.FLViewUtils
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.home.fragment.HomeWidgetFragment
import com.symezo.frontlinemobile.feature.home.interfaces.HomeFragmentHelperBundleOfServices
import com.symezo.frontlinemobile.feature.home.interfaces.HomeWidgetFragmentHelper
import com.symezo.frontlinemobile.insights.activity.InsightsDashboardFragmentListener
import com.symezo.frontlinemobile.model.InsightsDataByYearV2
import com.symezo.frontlinemobile.model.UserProducts
import com.symezo.frontlinemobile.view.charts.SelectionListener
import com.symezo.frontlinemobile.view.charts.FLLineChart

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.math.RoundingMode
import java.text.DecimalFormat

import org.jetbrains.anko.alignParentLeft
import org.jetbrains.anko.alignParentTop
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dimen
import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.rightOf
import org.jetbrains.anko.support.v4.UI
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textResource
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent

class AbsenceFillRateInsightsWidgetFragment: AbstractInsightsWidgetFragment() {

    /**
     * Stays null when the hosting context does not implement InsightsDashboardFragmentListener, so
     * the header-click navigation calls become no-ops.
     */
    private var listener: InsightsDashboardFragmentListener? = null

    /**
     * These lateinit views are assigned only in showCustomMainContent and written by gotData, so
     * that method must run before any data arrives; in this file loadData is first called at the
     * end of showCustomMainContent.
     */
    private lateinit var districtPercent: TextView
    private lateinit var schoolYear: TextView
    private lateinit var percentFromNational: TextView
    private lateinit var lineChart: FLLineChart

    private var isOnLandingPage: Boolean = true
    /**
     * Built in onCreate, which Android runs before onViewCreated, so every later use sees it
     * initialised.
     */
    private lateinit var colorPalette: ColorPalette
    private var inverseColors: Boolean = true



    override fun onAttach(context: Context) {
        super.onAttach(context)
        if(context is InsightsDashboardFragmentListener) {
            listener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the fragment has no arguments, both flags become false here, not the true given by
        // the field initialisers.
        isOnLandingPage = arguments?.getBoolean("onLandingPage") ?: false
        inverseColors = arguments?.getBoolean("inverseColors") ?: false

        makeColorPalette()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        widgetHeader.setTitleText(R.string.absence_fill_rate_metrics)
        // Skipped entirely if the fragment has no context, leaving the default background and
        // header colours.
        context?.let {context ->
            containerView.background = FLViewUtils.cornerRadiusBackground(
                                                    context,
                                                    10,
                                                    colorPalette.insightsBackground,
                                                    0,
                                                    colorPalette.insightsBackground)
            val header: TextView = widgetHeader.findViewById(R.id.widget_header_title)
            // Palette entries are theme attributes, so each one goes through
            // FLThemeUtils.resolveResourceId to get the resource id that ContextCompat.getColor
            // expects.
            header.setTextColor(ContextCompat.getColor(context, FLThemeUtils.resolveResourceId(context.theme, colorPalette.header)))
            val divider: View = containerView.findViewById(R.id.fragment_card_widget_header_separator)
            divider.setBackgroundColor(ContextCompat.getColor(context, FLThemeUtils.resolveResourceId(context.theme, colorPalette.widgetHeaderDivider)))
        }

        // Posted rather than called directly, so the loading state is applied after this method
        // and its superclass call have returned.
        view.post { showLoading() }
    }

    override fun showCustomMainContent(container: ViewGroup) {
        val rootview = UI {
            verticalLayout {
                // RelativeLayout positions siblings by view id, so the views referenced by rightOf
                // (districtPercent and percentSign) need generated ids.
                id = View.generateViewId()
                relativeLayout {
                    id = View.generateViewId()

                    districtPercent = textView {
                        id = View.generateViewId()
                        textColorResource = FLThemeUtils.resolveResourceId(context.theme, colorPalette.percentText)
                        textSize = 46f
                    }.lparams(width = wrapContent, height = wrapContent) {
                        alignParentTop()
                        alignParentLeft()
                        leftMargin = dip(8)
                    }

                    val percentSign = textView {
                        id = View.generateViewId()
                        textColorResource = FLThemeUtils.resolveResourceId(context.theme, colorPalette.percentSign)
                        textSize = 32f
                        text = "%"
                    }.lparams(width = wrapContent, height = wrapContent) {
                        alignParentTop()
                        rightOf(districtPercent)
                        topMargin = dip(2)
                    }

                    verticalLayout {
                        schoolYear = textView {
                            id = View.generateViewId()
                            textColorResource = FLThemeUtils.resolveResourceId(context.theme, colorPalette.schoolYear)
                            textSize = 20f
                        }
                        percentFromNational = textView {
                            id = View.generateViewId()
                            textColorResource = FLThemeUtils.resolveResourceId(context.theme, colorPalette.percentFromNational)
                            textSize = 16f
                        }.lparams(width = wrapContent, height = wrapContent) {
                            topMargin = dip(2)
                        }
                    }.lparams(width = wrapContent, height = wrapContent) {
                        alignParentTop()
                        rightOf(percentSign)
                        leftMargin = dip(12)
                    }
                }

                lineChart = ankoView({ FLLineChart(it) }, theme = 0) {
                    id = View.generateViewId()
                }.lparams(width = wrapContent, height = wrapContent) {
                    width = matchParent
                    height = dimen(R.dimen.line_chart_widget_height)
                }
            }
        }

        container.addView(rootview.view)

        // Data loading starts only after the views it fills have been created and attached.
        loadData()
    }

    private fun loadData() {
        // The result is added to the inherited disposable container. Because of observeOn, both
        // the success and error handlers run on the main thread, where touching views is allowed.
        disposable.add(insightsService.getSubsPercentNotWorkingByFillRate_MultiYearSummary(4)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::gotData, ::failedToGetData)
                )
    }

    override fun getNoDataAvailableLayout(): Int {
        // Only the inverse-colour variant swaps in its own no-data layout; otherwise the base
        // class chooses.
        return if (inverseColors) {
            R.layout.view_no_data_available_simple_inverse
        } else {
            super.getNoDataAvailableLayout()
        }
    }

    private fun failedToGetData(error: Throwable) {
        showError()
    }

    private fun gotData(wrappedData: InsightsDataByYearV2) {
        // Drops any year whose district or national collection is empty; if nothing remains, the
        // no-data view is shown instead of the chart.
        val data = wrappedData.data.asSequence()
                                   .filter { it.district.isNotEmpty() && it.national.isNotEmpty() }
                                   .toList()

        if (data.isEmpty()) {
            showNoDataAvailable()
        } else {
            val percentReadyKey = getString(R.string.fill_rate_percent_key)

            // The x value advances once per school year, even for a year without any value
            var xValue = 0f

            var lastAvailablePercentInLastYear: Float? = null
            var lastAvailableNationalPercentInLastYear: Float? = null
            var schoolYearFromLastYear: String? = null

            val districtEntries = ArrayList<FLLineChart.ChartEntry>()
            val nationalEntries = ArrayList<FLLineChart.ChartEntry>()
            val xAxisLabelPerX = HashMap<Float, String>()

            // Only the last three years that survive the filter are charted, at x positions 0, 1
            // and 2.
            data.takeLast(3)
            .forEach {
                var atLeastOneValueForCurrentYear = false

                // Only the first district entry whose key equals the fill-rate key is used; if
                // there is none, no district point is added for this year.
                val district = it.district.asSequence().filter { it.key == percentReadyKey }.take(1).singleOrNull()
                var districtHadValue = false
                var currentDistrictPercent = 0f
                district?.let {
                    currentDistrictPercent = it.value.toFloat()
                    atLeastOneValueForCurrentYear = true
                    districtHadValue = true
                }
                if (districtHadValue) {
                    // Chart values are divided by 100 (for example 85 becomes 0.85), while the
                    // header text below shows the undivided value.
                    districtEntries.add(FLLineChart.ChartEntry(xValue, currentDistrictPercent/100))
                }

                val national = it.national.asSequence().filter { it.key == percentReadyKey }.take(1).singleOrNull()
                var nationalHadValue = false
                var currentNationalPercent = 0f
                national?.let {
                    currentNationalPercent = it.value.toFloat()
                    atLeastOneValueForCurrentYear = true
                    nationalHadValue = true
                }
                if (nationalHadValue) {
                    nationalEntries.add(FLLineChart.ChartEntry(xValue, currentNationalPercent/100))
                }

                // A year with no matching district or national value gets no axis label, but its x
                // slot is still used. Example: if the middle of three years has no values, points
                // sit at x 0 and 2 and only those two are labelled.
                if (atLeastOneValueForCurrentYear) {
                    xAxisLabelPerX[xValue] = it.schoolYear
                }

                // The header figures come only from the latest charted year that has both a
                // district and a national value. That year can be earlier than the last point on
                // the chart.
                if (districtHadValue && nationalHadValue) {
                    lastAvailablePercentInLastYear = currentDistrictPercent
                    lastAvailableNationalPercentInLastYear = currentNationalPercent
                    schoolYearFromLastYear = it.schoolYear
                }

                xValue = xValue + 1
            }

            lineChart.setBackgroundColorAttribute(colorPalette.insightsBackground)
            lineChart.setXAxisTextColorAttribute(colorPalette.xAxisLabel)
            lineChart.setYAxisTextColorAttribute(colorPalette.yAxisLabel)
            lineChart.setLegendTextColorAttribute(colorPalette.legendLabel)
            lineChart.setGridColorAttribute(colorPalette.grid)

            lineChart.setHighlightColorAttribute(colorPalette.highlight)
            lineChart.setFirstDataColorAttribute(colorPalette.firstData)
            lineChart.setSecondDataColorAttribute(colorPalette.secondData)

            // Reports chart drags and value selections to analytics; it is passed to the chart in
            // populate below.
            val listener = object: SelectionListener {
                override fun onChartDragged() {
                    analyticsService.trackEvent(getResources(),
                                                R.string.event_chart_dragged)
                }

                override fun onValueSelected() {
                    analyticsService.trackEvent(getResources(),
                            R.string.event_line_chart_value_selected)
                }
            }

            lineChart.populate(districtEntries, nationalEntries, xAxisLabelPerX, listener)

            // If no year had both values, the school year text is left as it was, for example from
            // an earlier load.
            schoolYearFromLastYear?.let {
                schoolYear.text = it
            }

            // With no year holding both values, the percentage and the comparison sentence each
            // show the hyphen string.
            if (lastAvailablePercentInLastYear == null || lastAvailableNationalPercentInLastYear == null) {
                districtPercent.setText(R.string.hyphen)
                percentFromNational.textResource = R.string.hyphen
            } else {
                val districtPercentToPrint = lastAvailablePercentInLastYear!!
                val districtPercentDiff = districtPercentToPrint - lastAvailableNationalPercentInLastYear!!

                // A difference of exactly zero counts as above.
                val percentAboveOrBelow = if (districtPercentDiff >= 0) {
                    getString(R.string.above)
                } else {
                    getString(R.string.below)
                }

                // Keeps at most one decimal and drops a trailing zero. With HALF_EVEN, 72.25
                // prints as 72.2, and 72.0 prints as 72.
                val dft = DecimalFormat("#0.#")
                dft.roundingMode = RoundingMode.HALF_EVEN

                districtPercent.text = dft.format(districtPercentToPrint)

                val format = getString(R.string.percent_above_below_b_format)

                // When comparison filters are active, the comparison is named with the filter
                // label instead of the national label.
                val nationalLabel = if (insightsService.hasComparisonFilters()) {
                    getString(R.string.filter_b_label)
                } else {
                    getString(R.string.national)
                }
                // Arguments are passed in this order: the unsigned difference, the above/below word,
                // then the comparison label.
                val diff = String.format(format, Math.abs(districtPercentDiff), percentAboveOrBelow, nationalLabel)

                percentFromNational.text = diff
            }

            // Reached only on the success path with data; the no-data path above and
            // failedToGetData call their own state methods instead.
            onCustomMainContentShown()
        }
    }

    override fun onHeaderClicked() {
        // On the landing page, a header tap opens the fill-rate metrics screen without an
        // analytics event. Elsewhere it records a tap event and opens the insights landing page.
        if (isOnLandingPage) {
            listener?.startAbsenceFillRateMetricsActivity()
        } else {
            analyticsService.trackEvent(getResources(),
                                        R.string.event_absence_fill_rate_dashboard_widget_tapped)
            listener?.startInsightsLandingPageActivity()
        }
    }

    override fun onReloadClicked() {
        loadData()
    }

    /**
     * Unlike onReloadClicked, this shows the in-place loader before fetching again.
     */
    override fun doRefresh() {
        showInPlaceLoader()
        loadData()
    }

    private fun makeColorPalette() {

        // Chooses the inverse or normal set of theme attributes. Every colour used by the card,
        // the header and the chart is read from this palette, so a new coloured element needs an
        // entry in both branches.
        colorPalette = if (inverseColors) {
            ColorPalette(R.attr.insights_inverse_background,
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
                         R.attr.insights_grid)
        } else {
            ColorPalette(R.attr.insights_background_line_chat,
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
                         R.attr.insights_widget_divider)
        }
    }

    override fun shouldPadMainContent(): Boolean {
        return true
    }


    /**
     * Lets the home screen create this widget and decide whether to list it, without an instance.
     */
    companion object: HomeWidgetFragmentHelper {
        override fun newInstance(): HomeWidgetFragment {
            return AbsenceFillRateInsightsWidgetFragment()
        }

        override fun isAllowedToDisplay(serviceBundle: HomeFragmentHelperBundleOfServices): Boolean {
            // A missing login profile makes the widget hidden. A missing selected app user does
            // not hide it, because a null type is not equal to the substitute type.
            val loginProfile = serviceBundle.sessionStorageService.loginProfile
            // Substitutes never see this widget
            return loginProfile?.hasAbsenceInsights ?: false &&
                    serviceBundle.userProductsService.selectedAppUser?.type !=
                    UserProducts.ApplicationUserType.ABSENCE_AND_TIME_SUBSTITUTE
        }

        override fun getDisplayName(context: Context): String {
            return context.getString(R.string.absence_fill_rate_metrics)
        }

        override fun getFragmentId(): Int = R.id.absence_fill_rate_insights_widget_fragment

        /**
         * Fixed name for the widget, kept as a string literal rather than taken from the class
         * name.
         */
        override val WIDGET_NAME: String
            get() = "AbsenceFillRateInsightsWidgetFragment"
    }
}
