/*
 * Shows one insights widget: yearly average applications per job posting for the district against
 * a national or filtered comparison, as a two-line chart with a headline number and an above/below
 * sentence. onCreate reads the arguments and builds the colour palette. onViewCreated styles the
 * card and posts the loading state. showCustomMainContent builds the Anko layout and then starts
 * loadData, which delivers the result to gotData on the main thread. The lateinit views and
 * colorPalette must be set before gotData runs; loadData is called only after the layout exists
 * for that reason.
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
import com.symezo.frontlinemobile.model.InsightsDataByYearWithCalculatedFieldsV2
import com.symezo.frontlinemobile.model.UserProducts
import com.symezo.frontlinemobile.view.charts.SelectionListener
import com.symezo.frontlinemobile.view.charts.FLLineChart

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.math.RoundingMode
import java.text.DecimalFormat

import org.jetbrains.anko.alignParentLeft
import org.jetbrains.anko.below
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

class ApplicationsPerJobPostingInsightsWidgetFragment : AbstractInsightsWidgetFragment() {

    /**
     * Set only when the host context implements the listener interface; while null, header taps in
     * onHeaderClicked do nothing.
     */
    private var listener: InsightsDashboardFragmentListener? = null
    /**
     * Read from the fragment arguments in onCreate; chooses which activity a header tap opens.
     */
    private var isOnLandingPage = false
    /**
     * Also read from the arguments; picks both the inverse palette and the inverse no-data layout.
     */
    private var inverseColors = false
    /**
     * Holds theme attribute ids, not colours; each use resolves it against the current theme. It
     * is set in onCreate, before any view code reads it.
     */
    private lateinit var colorPalette: ColorPalette
    /**
     * All four views below are created in showCustomMainContent and filled in gotData; touching
     * them before the layout is built would throw an uninitialized-property error.
     */
    private lateinit var percentFromNational: TextView
    private lateinit var districtNumber: TextView
    private lateinit var lineChart: FLLineChart
    private lateinit var schoolYear: TextView

    companion object : HomeWidgetFragmentHelper {
        override val WIDGET_NAME: String
            get() = "ApplicationsPerJobPostingInsightsWidgetFragment"

        override fun newInstance(): HomeWidgetFragment {
            return ApplicationsPerJobPostingInsightsWidgetFragment()
        }

        /**
         * The widget shows only when the user has recruit-and-hire insights, the login profile
         * lacks absence insights, and the selected app user is not an absence-and-time substitute.
         * A null profile counts as no absence insights, and a null selected user passes the type
         * check.
         */
        override fun isAllowedToDisplay(serviceBundle: HomeFragmentHelperBundleOfServices): Boolean {

            // The null check comes first so the !! cannot fail.
            val hasAbsence =
                serviceBundle.sessionStorageService.loginProfile != null &&
                        serviceBundle.sessionStorageService.loginProfile!!.hasAbsenceInsights

            return serviceBundle.userProductsService.hasRecruitAndHireInsights &&
                    !hasAbsence && serviceBundle.userProductsService.selectedAppUser?.type != UserProducts.ApplicationUserType.ABSENCE_AND_TIME_SUBSTITUTE
        }

        override fun getDisplayName(context: Context): String {
            return context.getString(R.string.job_posting_metrics_activity_title)
        }

        override fun getFragmentId(): Int {
            return R.id.applications_per_job_posting_insights_widget_fragment_id
        }

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is InsightsDashboardFragmentListener) {
            listener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments or a missing key both give false.
        isOnLandingPage = arguments?.getBoolean("onLandingPage", false) ?: false
        inverseColors = arguments?.getBoolean("inverseColors", false) ?: false

        // Must run after inverseColors is read, because the palette is chosen from it.
        makeColorPalette()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        widgetHeader.setTitleText(R.string.job_posting_metrics_activity_title)
        // When the fragment has no context, the card keeps its default styling.
        context?.let {
            containerView.background = FLViewUtils.cornerRadiusBackground(
                it,
                10,
                colorPalette.insightsBackground,
                0,
                colorPalette.insightsBackground)

            // The palette stores attributes, so each colour is resolved to a resource id through
            // the theme before ContextCompat turns it into a colour.
            widgetHeader.findViewById<TextView>(R.id.widget_header_title).setTextColor(ContextCompat.getColor(it, FLThemeUtils.resolveResourceId(it.theme, colorPalette.header)))
            containerView.findViewById<View>(R.id.fragment_card_widget_header_separator).setBackgroundColor(ContextCompat.getColor(
                it, FLThemeUtils.resolveResourceId(
                    it.theme,
                    colorPalette.widgetHeaderDivider
                )
            ))
        }

        // Posted to the view's queue, so the loading state is shown after onViewCreated has
        // returned.
        view.post {
            showLoading()
        }
    }

    /**
     * Lays out the title, then a large district number with the school year and comparison text
     * stacked to its right, then the line chart across the full width.
     */
    override fun showCustomMainContent(container: ViewGroup) {
        UI {
            verticalLayout {
                // Generated ids let the below and rightOf rules refer to sibling views inside the
                // RelativeLayout.
                id = View.generateViewId()
                relativeLayout {
                    id = View.generateViewId()
                    val districtTV = textView {
                        id = View.generateViewId()
                        textColorResource = FLThemeUtils.resolveResourceId(context.theme, colorPalette.header)
                        textSize = 18f
                        textResource = R.string.applications_per_job_posting
                    }

                    val districtNumberTV = textView {
                        id = View.generateViewId()
                        textColorResource = FLThemeUtils.resolveResourceId(context.theme, colorPalette.percentText)
                        textSize = 46f
                    }.lparams(width = wrapContent, height = wrapContent) {
                        below(districtTV)
                        alignParentLeft()
                        leftMargin = dip(8)
                        topMargin = dip(4)
                    }
                    // The explicit receiver stores the view in the fragment's own field.
                    this@ApplicationsPerJobPostingInsightsWidgetFragment.districtNumber = districtNumberTV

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
                        }.lparams {
                            topMargin = dip(2)
                        }
                    }.lparams(width = wrapContent, height = wrapContent) {
                        below(districtTV)
                        rightOf(districtNumberTV)
                        leftMargin = dip(12)
                        topMargin = dip(4)
                    }
                }
                lineChart = ankoView({ ctx -> FLLineChart(ctx) }, theme = 0) {
                    id = View.generateViewId()
                }.lparams {
                    width = matchParent
                    height = dimen(R.dimen.line_chart_widget_height)
                }
            }
        }.also {
            // The view is added before loadData is called, so gotData always finds the lateinit
            // views set on this path.
            container.addView(it.view)
        }
        loadData()
    }

    private fun loadData() {
        // The request runs on the io scheduler and the result comes back on the main thread, so
        // both callbacks may touch views. The disposable container keeps the subscription.
        disposable.add(
            insightsService.getAverageApplicationsPerJob_MultiYearSummary(4)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    gotData(it)
                }, {
                    failedToGetData(it)
                })
        )
    }

    /**
     * Inverse mode swaps in its own no-data layout; otherwise the base layout is used.
     */
    override fun getNoDataAvailableLayout(): Int {
        return if (inverseColors) {
            R.layout.view_no_data_available_simple_inverse
        } else {
            super.getNoDataAvailableLayout()
        }
    }

    /**
     * Every failure leads to the same error state, whatever its type.
     */
    private fun failedToGetData(error: Throwable) {
        showError()
    }

    private fun gotData(wrappedData: InsightsDataByYearWithCalculatedFieldsV2) {

        // Keeps only years that have both district and national metrics. If none remain, the
        // no-data state is shown instead of the chart.
        val dataByYearWithCalculatedFields = wrappedData.data.filter {
            it.district.isNotEmpty() && it.national.isNotEmpty()
        }

        if (dataByYearWithCalculatedFields.isEmpty()) {
            showNoDataAvailable()
        } else {

            // Collapse each of the last three years into a single summed entry
            dataByYearWithCalculatedFields.takeLast(3).forEach {
                val nationalTotal = it.national.map { metric -> metric.value ?: 0.0 }.sum()
                val lastNational = it.national.last()
                lastNational.value = nationalTotal
                it.national = arrayListOf(lastNational)

                val districtTotal = it.district.map { metric -> metric.value ?: 0.0 }.sum()
                val lastDistrict = it.district.last()
                lastDistrict.value = districtTotal
                it.district = arrayListOf(lastDistrict)
            }

            val districtLineEntries = ArrayList<FLLineChart.ChartEntry>()
            val nationalLineEntries = ArrayList<FLLineChart.ChartEntry>()
            val labels = HashMap<Float, String>()
            var x = 0
            var districtValue: Float? = null
            var nationalValue: Float? = null
            var schoolYearText: String? = null
            dataByYearWithCalculatedFields.forEach {
                // Takes the first value only. After the filter the list is never empty, so
                // districtY is null only when that value is null.
                val districtY =
                    it.district.map { it.value }.take(1).singleOrNull()?.toFloat()
                val hasDistrictValue = districtY != null

                // Chart points are divided by 100, so a value of 250 plots as 2.5. The headline
                // text below uses the undivided value.
                if (hasDistrictValue) {
                    districtLineEntries.add(
                        FLLineChart.ChartEntry(
                            x, districtY!! / 100
                        )
                    )
                }

                val nationalY =
                    it.national.map { it.value }.take(1).singleOrNull()?.toFloat()
                val hasNationalValue = nationalY != null

                if (hasNationalValue) {
                    nationalLineEntries.add(FLLineChart.ChartEntry(x, nationalY!! / 100))
                }

                // x advances for every year, even one without points, so gaps keep their spacing.
                // A label is added only where at least one point exists.
                if (hasDistrictValue || hasNationalValue) {
                    labels[x.toFloat()] = it.schoolYear
                }

                // Use values for latest year with both district and national values for percent-above-below-national calculation
                if (hasDistrictValue && hasNationalValue) {
                    // Later years overwrite earlier ones, so the values left after the loop come
                    // from the last year that has both series.
                    districtValue = districtY
                    nationalValue = nationalY
                    schoolYearText = it.schoolYear
                }
                x += 1
            }

            // The colours are applied before populate, each passed as a theme attribute from the
            // palette.
            lineChart.setBackgroundColorAttribute(colorPalette.insightsBackground)
            lineChart.setXAxisTextColorAttribute(colorPalette.xAxisLabel)
            lineChart.setYAxisTextColorAttribute(colorPalette.yAxisLabel)
            lineChart.setLegendTextColorAttribute(colorPalette.legendLabel)
            lineChart.setGridColorAttribute(colorPalette.grid)
            lineChart.setHighlightColorAttribute(colorPalette.highlight)
            lineChart.setFirstDataColorAttribute(colorPalette.firstData)
            lineChart.setSecondDataColorAttribute(colorPalette.secondData)
            // District is the first series and national the second, matching the first and second
            // data colours. The listener only records analytics events.
            lineChart.populate(districtLineEntries, nationalLineEntries,
                labels, object : SelectionListener {
                    override fun onValueSelected() {
                        analyticsService.trackEvent(
                            resources,
                            R.string.event_line_chart_value_selected
                        )
                    }

                    override fun onChartDragged() {
                        analyticsService.trackEvent(
                            resources,
                            R.string.event_chart_dragged
                        )
                    }
                }
            )

            // When no year had both values, the school year view keeps its existing text.
            schoolYearText?.let {
                schoolYear.text = it
            }
            if (nationalValue != null && districtValue != null) {
                // For example, district 12.25 and national 10.0 give a difference of 2.25, which
                // reads as "above". A difference of exactly 0 also counts as above, and the
                // absolute value is what gets formatted.
                val difference = districtValue!! - nationalValue!!
                val upDown = if (difference >= 0) getString(R.string.above) else getString(R.string.below)
                // The pattern gives at least one integer digit and at most one decimal, rounding
                // half to even, so 12.25 shows as "12.2" and 0.5 as "0.5".
                val df = DecimalFormat("#0.#")
                df.roundingMode = RoundingMode.HALF_EVEN
                districtNumber.text = df.format(districtValue)
                percentFromNational.text = String.format(
                    getString(R.string.percent_above_below_b_format),
                    Math.abs(difference),
                    upDown,
                    if (insightsService.hasComparisonFilters()) {
                        getString(R.string.filter_b_label)
                    } else {
                        getString(R.string.national)
                    }
                )
            } else {
                // This branch runs only when every year's first district or national value was
                // null. districtNumber is left unchanged here.
                percentFromNational.textResource = R.string.school_year
            }

            onCustomMainContentShown()
        }
    }

    /**
     * On the landing page, a tap opens the job posting metrics screen. Elsewhere the tap is
     * tracked first and then the landing page opens.
     */
    override fun onHeaderClicked() {
        if (isOnLandingPage) {
            listener?.startJobPostingMetricsActivity()
        } else {
            analyticsService.trackEvent(
                resources,
                R.string.event_applications_per_job_posting_dashboard_widget_tapped
            )

            listener?.startInsightsLandingPageActivity()
        }
    }

    /**
     * Reload fetches again without the in-place loader; doRefresh shows that loader before
     * fetching.
     */
    override fun onReloadClicked() {
        loadData()
    }

    override fun doRefresh() {
        showInPlaceLoader()
        loadData()
    }

    override fun shouldPadMainContent(): Boolean {
        return true
    }

    /**
     * Both branches pass fourteen theme attributes in the same position order, inverse or normal.
     * The fields read elsewhere, such as insightsBackground, header, grid and the chart colours,
     * come from this object.
     */
    private fun makeColorPalette() {
        colorPalette = if (inverseColors) {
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
}
