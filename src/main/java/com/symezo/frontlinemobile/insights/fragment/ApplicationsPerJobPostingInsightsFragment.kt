/*
 * Drives a home-screen insights widget that shows applications per job posting as a line chart
 * with district, school-year and national-comparison labels. onCreate reads two boolean arguments
 * and picks a palette of theme attributes. onViewCreated pulls services from the application
 * component and styles the card, and inflateContent binds the content views and colours them from
 * that palette. Data requests go through the token manager with an InsightsTokenCallback for this
 * fragment, issued from loadContent, onReload and inflateContent. The companion's provider exposes
 * the widget to the home tab.
 */
package com.symezo.frontlinemobile.insights.fragment

import com.symezo.common.util.FLThemeUtils
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.callbacks.HomeTabItem
import app.util.ViewHelper
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.databinding.LayoutInsightsApplicationsPerJobPostingBinding
import com.symezo.frontlinemobile.feature.home.activity.HomeActivity
import com.symezo.frontlinemobile.feature.home.fragment.BaseWidgetFragment
import com.symezo.frontlinemobile.insights.activity.InsightsFilterCallbacks
import com.symezo.frontlinemobile.view.charts.FLLineChart
import com.symezo.frontlinemobile.feature.home.interfaces.HomeFragmentHelperBundleOfServices

class ApplicationsPerJobPostingInsightsFragment : InsightsWidgetBaseFragment() {

    /*
     * Content Loading
     */
    override fun loadContent() {
        // The empty state is shown before the token request is issued, so the card has content
        // while the request is outstanding.
        showNoData()
        mTokenManager.requestAccessToken(InsightsTokenCallback(this))
    }

    override fun getEmptyLayoutId(): Int {
        // Landing-page instances use the inverse empty layout to match the inverse palette chosen
        // in onCreate.
        return if (onLandingPage) {
            R.layout.view_no_data_available_simple_inverse
        } else {
            R.layout.view_no_data_available_simple
        }
    }

    /*
     * Colors
     */
    var inverseColors = false
    /**
     * Both flags default to false and are overwritten from the arguments in onCreate;
     * onLandingPage picks the palette and empty layout, while inverseColors only decides which
     * activity onRefresh opens.
     */
    var onLandingPage = false
    /**
     * Assigned in onCreate and read by onViewCreated and inflateContent, so any access before
     * onCreate throws UninitializedPropertyAccessException.
     */
    lateinit var colorPalette: ColorPalette

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement InsightsFilterCallbacks leaves insightsActivity null, so
        // navigation in onRefresh quietly does nothing.
        if (context is InsightsFilterCallbacks) {
            insightsActivity = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing arguments bundle or key yields false, so a fragment built by the widget
        // provider, which sets no arguments, gets the standard palette.
        inverseColors = arguments?.getBoolean("inverseColors",
            false) ?: false
        onLandingPage = arguments?.getBoolean("onLandingPage", false) ?: false

        if (onLandingPage) {
            // Both palettes hold theme attribute ids, not colours; they are resolved against the
            // context theme only when views are styled.
            colorPalette = ColorPalette(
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
                R.attr.insights_grid)
        } else {
            colorPalette = ColorPalette(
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
                R.attr.insights_widget_divider)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast assumes the activity's application is FLApplication; any other Application type
        // throws ClassCastException here.
        val app = requireActivity().application as FLApplication
        // Each provider is queried on every view creation; the later token requests and analytics
        // calls read these fields.
        app.mainComponent.apply {
            analyticsService = analyticsServiceProvider.get()
            eventBus = eventBusProvider.get()
            mTokenManager = tokenManagerProvider.get()
            eventTracker = dateTimeUtilsProvider.get()
        }

        widgetHeader.setTitleText(R.string.job_posting_metrics_activity_title)

        // Card styling is skipped when the fragment has no context.
        context?.let {
            // The stroke uses the fill colour at zero width, so only a filled background with 10dp
            // rounded corners shows.
            containerView.background = ViewHelper.createStyledDrawable(it,
                cornerRadiusDp = 10,
                strokeColorAttr = colorPalette.insightsBackground,
                strokeWidthDp = 0,
                fillColorAttr = colorPalette.insightsBackground)

            widgetHeader.findViewById<TextView>(R.id.widget_header_title).setTextColor(
                FLThemeUtils.resolveColor(it.theme, colorPalette.header))
            containerView.findViewById<View>(R.id.fragment_card_widget_header_separator)
                .setBackgroundColor(
                    FLThemeUtils.resolveColor(it.theme, colorPalette.widgetHeaderDivider))
        }

        // Posted to the view's queue so the content is inflated after onViewCreated has returned.
        view.post { showLoading() }
    }
    
    /*
     * Actions
     */
    override fun onRefresh() {
        // Only the landing page path logs the tap event; the job posting path logs nothing.
        if (inverseColors) {
            insightsActivity?.startJobPostingMetricsActivity()
        } else {
            analyticsService.trackEvent(resources, R.string.event_applications_per_job_posting_dashboard_widget_tapped)
            insightsActivity?.startInsightsLandingPageActivity()
        }
    }

    override fun onReload() {
        // Unlike loadContent, this does not show the empty state before requesting the token.
        mTokenManager.requestAccessToken(InsightsTokenCallback(this))
    }

    /*
     * Views and Data
     */
    private var insightsActivity: InsightsFilterCallbacks? = null

    /**
     * These views stay null until inflateContent runs, so any reader must handle null.
     */
    var percentFromNationalText: TextView? = null
    var schoolYearText: TextView? = null
    var districtNumberText: TextView? = null
    var lineChart: FLLineChart? = null

    override fun hasPadding(): Boolean {
        return true
    }

    override fun inflateContent(container: ViewGroup) {
        val context = container.context
        // Binding throws if any of the layout's required views is missing
        val binding = LayoutInsightsApplicationsPerJobPostingBinding.inflate(
            LayoutInflater.from(context), container, false)
        val interiorLayout = binding.root

        binding.insightsApplicationsPerJobPostingSubTitleTv.setTextColor(
            FLThemeUtils.resolveColor(context.theme, colorPalette.header))

        districtNumberText = binding.insightsApplicationsPerJobPostingDistrictNumber
        districtNumberText?.setTextColor(
            FLThemeUtils.resolveColor(context.theme, colorPalette.percentText))
        schoolYearText = binding.insightsApplicationsPerJobPostingSchoolYear
        schoolYearText?.setTextColor(
            FLThemeUtils.resolveColor(context.theme, colorPalette.schoolYear))
        percentFromNationalText = binding.insightsApplicationsPerJobPostingPercentFromNational
        percentFromNationalText?.setTextColor(
            FLThemeUtils.resolveColor(context.theme, colorPalette.percentFromNational))
        lineChart = binding.insightsApplicationsPerJobPostingLineChart

        // Inflated with attachToParent false and added only here, after colouring, so the
        // container receives the finished layout in one step.
        container.addView(interiorLayout)

        // Each inflation starts its own token request, in addition to those from loadContent and
        // onReload.
        mTokenManager.requestAccessToken(InsightsTokenCallback(this))
    }

    /*
     * Static Members
     */
    companion object {
        /**
         * A single provider instance shared by every caller of widgetProvider.
         */
        val widgetProvider = ApplicationsPerJobPostingWidgetProvider()
    }

    class ApplicationsPerJobPostingWidgetProvider : HomeTabItem {
        override fun getPosition(): Int = R.id.applications_per_job_posting_insights_widget_fragment_id

        /**
         * Each call builds a fresh fragment with no arguments, so both flags stay false and the
         * standard palette applies.
         */
        override fun getFragment(): BaseWidgetFragment = ApplicationsPerJobPostingInsightsFragment()

        override fun getTitle(): String = "ApplicationsPerJobPostingInsightsWidgetFragment"

        /**
         * Returns false for any services bundle.
         */
        override fun canShow(serviceBundle: HomeFragmentHelperBundleOfServices): Boolean = false

        override fun getLabel(context: HomeActivity): String =
            context.getString(R.string.job_posting_metrics_activity_title)
    }

}
