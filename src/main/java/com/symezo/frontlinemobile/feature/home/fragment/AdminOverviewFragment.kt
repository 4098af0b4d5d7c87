/*
 * Shows an admin-only home widget that compares filled and unfilled absence counts over five days
 * centred on today. loadFillCounts shows the progress view, builds a range from two days before
 * today to two days after, and requests a token. Its FillCountsTokenCallback fetches the counts,
 * writes them into the two shared arrays and shows the content again. Day index 2 stands for today
 * throughout, and selectDay reads both arrays at one index and moves the marker on selectedGraph.
 * onCreate resolves the theme and chart colours, and onViewCreated binds the views, so both must
 * run before a load completes.
 */
package com.symezo.frontlinemobile.feature.home.fragment

import androidx.core.content.ContextCompat

import themes.resolveThemeValue
import com.symezo.frontlinemobile.feature.home.fragment.DayFilterClickListener as DayButtonClickListener

import app.analytics.DateTimeUtils
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.custom.OverviewGraphView
import com.symezo.frontlinemobile.feature.home.activity.HomeActivity
import com.symezo.frontlinemobile.service.AbsenceService
import com.symezo.frontlinemobile.service.CacheKey
import com.symezo.frontlinemobile.feature.home.interfaces.HomeFragmentHelperBundleOfServices
import app.util.DateUtils
import app.util.ThemeUtils
import app.util.TypefaceCache
import app.callbacks.HomeTabItem

class AdminOverviewFragment : BaseWidget() {

    /**
     * Each array has five slots, one per day of the loaded range: index 0 is two days before
     * today, 2 is today and 4 is two days after. The token callback overwrites them in place and
     * hands them to the graphs.
     */
    val filledCounts = intArrayOf(0, 0, 0, 0, 0)
    val unfilledCounts = intArrayOf(0, 0, 0, 0, 0)

    lateinit var absenceService: AbsenceService

    lateinit var dateService: DateTimeUtils

    /**
     * Starts at today (2). selectDay updates it, and updateGraphStyles moves the unfilled graph's
     * marker to it.
     */
    var selectedDayIndex: Int = 2
    lateinit var theme: Resources.Theme
    /**
     * Resource ids resolved once in onCreate from theme attributes and passed to
     * OverviewGraphView.setPaintFill. They stay 0 until onCreate runs.
     */
    var selectedChartAttrId: Int = 0
    var notSelectedChartAttrId: Int = 0

    lateinit var filledText: TextView
    lateinit var filledAbsenceText: TextView
    lateinit var filledCountText: TextView
    lateinit var unfilledText: TextView
    lateinit var unfilledCountText: TextView
    lateinit var unfilledAbsenceText: TextView
    lateinit var yesterdayText: TextView
    lateinit var todayText: TextView
    lateinit var tomorrowText: TextView
    /**
     * The graph whose marker selectDay moves. It is set to the unfilled graph after each
     * successful load.
     */
    lateinit var selectedGraph: OverviewGraphView
    lateinit var graphViewFilled: OverviewGraphView
    lateinit var graphViewUnfilled: OverviewGraphView
    lateinit var progressContainer: View
    lateinit var errorView: View
    lateinit var graphContainer: View
    lateinit var summaryContainer: View
    lateinit var dayContainer: FrameLayout
    lateinit var reloadAbsenceFromError: View
    lateinit var unfilledButton: View
    lateinit var filledButton: View

    private class DayFilterClickListener internal constructor(private val fragment: AdminOverviewFragment, private val dayIndex: Int) : View.OnClickListener {

        override fun onClick(v: View) {
            fragment.selectDay(dayIndex)
        }
    }

    /**
     * Any click re-runs loadFillCounts, which hides the content and fetches all counts again.
     */
    private class OverviewToggleClickListener internal constructor(private val fragment: AdminOverviewFragment, private val dayIndex: Int) : View.OnClickListener {

        override fun onClick(v: View) {
            fragment.loadFillCounts()
        }
    }

    override fun loadContent() {
        loadFillCounts()
    }

    /**
     * Hides the three content areas. It is called before a load and on error, so old graphs do not
     * show beside the progress or error view.
     */
    fun hideContainers() {
        graphContainer.setVisibility(View.GONE)
        summaryContainer.setVisibility(View.GONE)
        dayContainer.setVisibility(View.GONE)
    }

    fun loadFillCounts() {
        progressContainer.setVisibility(View.VISIBLE)
        hideContainers()
        errorView.setVisibility(View.GONE)

        // Example: for a current date D, the range runs from D minus 2 days to D plus 2 days, five
        // days in all, matching the five array slots.
        val currentDay = DateTimeUtils.currentDate()
        val daysInPast = currentDay.minusDays(2)
        val daysInFuture = currentDay.plusDays(2)

        val from = DateUtils.formatDateUs(daysInPast, "MM/dd/yyyy")
        val until = DateUtils.formatDateUs(daysInFuture, "MM/dd/yyyy")

        // A null formatted date is replaced so the key can still be built.
        val query = CacheKey(from ?: "", until ?: "", true)

        // The fetch starts only once a token arrives. FillCountsTokenCallback then updates this
        // fragment with the results on the main thread.
        mTokenManager.requestAccessToken(FillCountsTokenCallback(this, query))
    }

    /**
     * dayIndex must be 0 to 4, or the array reads throw. Example: with unfilledCounts [3,1,5,0,2],
     * selectDay(2) shows 5 and puts the marker at point 2. While isSafeToUpdateUI returns false
     * nothing changes, including selectedDayIndex.
     */
    fun selectDay(dayIndex: Int) {
        if (isSafeToUpdateUI()) {
            selectedGraph.pointToDraw = dayIndex
            unfilledCountText.setText(Integer.toString(unfilledCounts[dayIndex]))
            filledCountText.setText(Integer.toString(filledCounts[dayIndex]))
            selectedDayIndex = dayIndex
        }
    }

    /**
     * Resets the selection to today. Today's label gets the selected colour and black typeface,
     * and the yesterday and tomorrow labels get the not-selected colour in bold.
     */
    fun updateDayButtons() {
        selectDay(2)

        tomorrowText.setTextColor(ContextCompat.getColor(tomorrowText.getContext(),
                resolveThemeValue(theme, R.attr.adminWidgetNotSelectedDayButton, true).resourceId))
        tomorrowText.setTypeface(TypefaceCache.SANS_SERIF_BOLD)

        yesterdayText.setTextColor(ContextCompat.getColor(yesterdayText.getContext(),
                resolveThemeValue(theme, R.attr.adminWidgetNotSelectedDayButton, true).resourceId))
        yesterdayText.setTypeface(TypefaceCache.SANS_SERIF_BOLD)

        todayText.setTextColor(ContextCompat.getColor(todayText.getContext(),
                resolveThemeValue(theme, R.attr.adminWidgetSelectedDayButton, true).resourceId))
        todayText.setTypeface(TypefaceCache.SANS_SERIF_BLACK)
    }

    /**
     * Highlights the unfilled series: its graph and labels get the selected colours, and the
     * filled ones get the not-selected colours. The callback calls this after its own setPaintFill
     * calls, so the filled graph ends up with the not-selected fill.
     */
    fun updateGraphStyles() {
        graphViewUnfilled.setPaintFill(selectedChartAttrId)
        graphViewFilled.setPaintFill(notSelectedChartAttrId)

        unfilledText.setTextColor(ContextCompat.getColor(unfilledText.getContext(), ThemeUtils.resolveAttrResourceId(theme, R.attr.adminWidgetSelectedButton)))
        unfilledText.setTypeface(TypefaceCache.SANS_SERIF_REGULAR)

        unfilledAbsenceText.setTextColor(ContextCompat.getColor(unfilledAbsenceText.getContext(), ThemeUtils.resolveAttrResourceId(theme, R.attr.adminWidgetSelectedButton)))
        unfilledAbsenceText.setTypeface(TypefaceCache.SANS_SERIF_REGULAR)

        unfilledCountText.setTextColor(Color.WHITE)
        unfilledCountText.setTypeface(TypefaceCache.SANS_SERIF_BOLD)

        filledText.setTextColor(ContextCompat.getColor(filledText.getContext(), ThemeUtils.resolveAttrResourceId(theme, R.attr.adminWidgetNotSelectedButton)))
        filledText.setTypeface(TypefaceCache.SANS_SERIF_REGULAR)

        filledAbsenceText.setTextColor(ContextCompat.getColor(filledAbsenceText.getContext(), ThemeUtils.resolveAttrResourceId(theme, R.attr.adminWidgetNotSelectedButton)))
        filledAbsenceText.setTypeface(TypefaceCache.SANS_SERIF_REGULAR)

        filledCountText.setTextColor(ContextCompat.getColor(filledCountText.getContext(), ThemeUtils.resolveAttrResourceId(theme, R.attr.adminWidgetNotSelectedButton)))
        filledCountText.setTypeface(TypefaceCache.SANS_SERIF_REGULAR)

        // The unfilled graph marks the current day, while the filled graph gets -1 instead of a
        // day index.
        graphViewUnfilled.pointToDraw = selectedDayIndex
        graphViewFilled.pointToDraw = -1
        selectedGraph = graphViewUnfilled
    }

    /**
     * Theme and chart colours are resolved here, before onViewCreated starts the first load whose
     * callback reads them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val activity = requireActivity()
        val flApplication = activity.application as FLApplication
        val component = flApplication.mainComponent
        absenceService = component.absenceServiceProvider.get()
        dateService = component.dateTimeUtilsProvider.get()

        theme = requireContext().getTheme()

        selectedChartAttrId = resolveThemeValue(theme, R.attr.adminWidgetSelectedChart, true).resourceId
        notSelectedChartAttrId = resolveThemeValue(theme, R.attr.adminWidgetNotSelectedChart, true).resourceId
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_admin_overview_widget, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every lateinit view is bound here. loadFillCounts and the callback both touch these
        // views, so loading must not start before this point.
        graphViewFilled = view.findViewById(R.id.overview_graph_filled)
        graphViewUnfilled = view.findViewById(R.id.overview_graph_unfilled)
        unfilledButton = view.findViewById(R.id.unfilled_absence_hit_box)
        filledButton = view.findViewById(R.id.filled_absence_hit_box)
        unfilledCountText = view.findViewById(R.id.admin_overview_unfilled_count)
        unfilledText = view.findViewById(R.id.admin_overview_unfilled_text)
        unfilledAbsenceText = view.findViewById(R.id.admin_overview_unfilled_absence_text)
        filledCountText = view.findViewById(R.id.admin_overview_filled_count)
        filledText = view.findViewById(R.id.admin_overview_filled_text)
        filledAbsenceText = view.findViewById(R.id.admin_overview_filled_absence_text)
        yesterdayText = view.findViewById(R.id.yesterday_text)
        todayText = view.findViewById(R.id.today_text)
        tomorrowText = view.findViewById(R.id.tomorrow_text)
        progressContainer = view.findViewById(R.id.admin_overview_widget_progress_container)
        errorView = view.findViewById(R.id.admin_overview_widget_timeout_error_view)
        graphContainer = view.findViewById(R.id.graph_container)
        summaryContainer = view.findViewById(R.id.summary_container)
        dayContainer = view.findViewById(R.id.day_container)
        reloadAbsenceFromError = view.findViewById(R.id.reload_absence_from_error)

        // Both hit boxes, the today label and the error reload view all reload the counts. The
        // yesterday and tomorrow labels use DayFilterClickListener from this package, imported as
        // DayButtonClickListener.
        unfilledButton.setOnClickListener(OverviewToggleClickListener(this, 0))
        filledButton.setOnClickListener(OverviewToggleClickListener(this, 0))
        tomorrowText.setOnClickListener(DayButtonClickListener(this, DayButtonClickListener.MODE_TOMORROW))
        todayText.setOnClickListener(OverviewToggleClickListener(this, 1))
        yesterdayText.setOnClickListener(DayButtonClickListener(this, DayButtonClickListener.MODE_YESTERDAY))
        reloadAbsenceFromError.setOnClickListener(OverviewToggleClickListener(this, 2))

        loadFillCounts()
    }

    /**
     * Registers the widget among the home tabs. It is shown only for an admin session, placed by
     * its fragment id, and given an empty label.
     */
    class AdminOverviewFactory : HomeTabItem {

        override fun canShow(serviceBundle: HomeFragmentHelperBundleOfServices): Boolean {
            return serviceBundle.sessionStorageService.isAdmin()
        }

        override fun getPosition(): Int {
            return R.id.admin_overview_widget_fragment_id
        }

        override fun getFragment(): BaseWidgetFragment {
            return AdminOverviewFragment()
        }

        override fun getTitle(): String {
            return "AdminOverview"
        }

        override fun getLabel(homeActivity: HomeActivity): String {
            return ""
        }
    }

    companion object {

        val FACTORY = AdminOverviewFactory()

        /**
         * Linear scan that returns the largest element; for example, [1,4,2,0,3] gives 4. It reads
         * values[0] first, so an empty array throws, but the callers pass the five-slot arrays.
         */
        fun maxOf(values: IntArray): Int {
            var max = values[0]
            for (i in 1..values.size - 1) {
                if (values[i] > max) {
                    max = values[i]
                }
            }

            return max
        }
    }
}
