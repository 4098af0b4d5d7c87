/*
 * Shows an admin-only home widget with two graphs of filled and unfilled absence counts over five
 * days, from two days before today to two days after. onViewCreated binds the views and click
 * listeners, then calls loadData. loadData fetches fill counts off the main thread, copies them
 * into two five-slot arrays and, back on the main thread, calls setupCharts and shows the charts.
 * The series buttons and day buttons then restyle the text and move the highlighted point. Both
 * handlers share the arrays, selectedDot and selectedGraph. drawGraphs must run before any day is
 * selected, because it is what first assigns selectedGraph.
 */
package com.symezo.frontlinemobile.feature.home.fragment

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.symezo.common.service.DateService
import com.symezo.common.util.FLDateUtils
import com.symezo.common.util.FLThemeUtils
import com.symezo.common.util.FLTypefaceManager
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.custom.OverviewGraphView
import com.symezo.frontlinemobile.events.FinishedLoadingWidget
import com.symezo.frontlinemobile.feature.home.interfaces.HomeFragmentHelperBundleOfServices
import com.symezo.frontlinemobile.feature.home.interfaces.HomeWidgetFragmentHelper
import com.symezo.frontlinemobile.service.AbsenceService
import com.symezo.frontlinemobile.service.AbsencesQuery

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

/**
 * Home widget fragment whose rendering state lives in the two count arrays plus the current series
 * and day selection.
 */
class AdminOverviewWidgetFragment : AbstractFlatWidgetFragment() {
    @Inject
    lateinit var absenceService: AbsenceService

    @Inject
    lateinit var dateService: DateService

    /**
     * Cached in onCreate so the click handlers can resolve theme attributes without looking the
     * theme up again.
     */
    lateinit var theme: Resources.Theme
    private lateinit var graphViewFilled: OverviewGraphView
    private lateinit var graphViewUnfilled: OverviewGraphView
    private lateinit var yesterdayText: TextView
    private lateinit var todayText: TextView
    private lateinit var tomorrowText: TextView
    private lateinit var unfilledButton: View
    private lateinit var filledButton: View
    private lateinit var unfilledCountText: TextView
    private lateinit var unfilledText: TextView
    private lateinit var unfilledAbsenceText: TextView
    private lateinit var filledCountText: TextView
    private lateinit var filledText: TextView
    private lateinit var filledAbsenceText: TextView
    private lateinit var dayContainer: FrameLayout
    private lateinit var progressContainer: View
    private lateinit var errorView: View
    private lateinit var graphContainer: View
    private lateinit var summaryContainer: View
    private lateinit var reloadAbsenceFromError: View
    /**
     * Graph that receives the day dot in selectDay. It is assigned by drawGraphs and by each
     * series click handler, and it must be assigned before selectDay runs.
     */
    private lateinit var selectedGraph: OverviewGraphView

    /**
     * One slot per day of the loaded window, by response position. The day buttons read index 1 as
     * yesterday, 2 as today and 3 as tomorrow, so slots 0 and 4 feed only the graph lines. The
     * zeros show until the first load succeeds.
     */
    private val dataFilled = intArrayOf(0, 0, 0, 0, 0)
    private val dataUnfilled = intArrayOf(0, 0, 0, 0, 0)
    /**
     * Current day index, kept across series switches so that switching from unfilled to filled
     * leaves the dot on the same day.
     */
    private var selectedDot = 2
    /**
     * Holds the value FLThemeUtils.resolveResourceId returns for a theme attribute and passes it
     * to setPaintFill unchanged, whereas the text colours go through ContextCompat.getColor first.
     */
    private var selectedChartColor: Int = 0
    private var unselectedChartColor: Int = 0

    companion object : HomeWidgetFragmentHelper {
        override val WIDGET_NAME = "AdminOverview"

        /**
         * Returns false when there is no login profile, so the widget appears only for a logged-in
         * admin profile.
         */
        override fun isAllowedToDisplay(serviceBundle: HomeFragmentHelperBundleOfServices): Boolean {
            val loginProfile = serviceBundle.sessionStorageService.loginProfile
            return loginProfile != null && loginProfile.isAdmin
        }

        override fun newInstance(): HomeWidgetFragment = AdminOverviewWidgetFragment()

        override fun getDisplayName(context: Context) = ""

        override fun getFragmentId() = R.id.admin_overview_widget_fragment_id
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity!!.application as FLApplication).mainComponent.inject(this)
        theme = context!!.theme
        selectedChartColor = FLThemeUtils.resolveResourceId(theme, R.attr.adminWidgetSelectedChart)
        unselectedChartColor = FLThemeUtils.resolveResourceId(theme, R.attr.adminWidgetNotSelectedChart)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_admin_overview_widget, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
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

        unfilledButton.setOnClickListener { unfilledAbsenceClicked() }
        filledButton.setOnClickListener { filledAbsenceClicked() }

        tomorrowText.setOnClickListener { tomorrowTextClicked() }
        todayText.setOnClickListener { todayTextClicked() }
        yesterdayText.setOnClickListener { yesterdayTextClicked() }
        reloadAbsenceFromError.setOnClickListener { reloadFromError() }

        // Runs last, because showLoader changes the visibility of containers that are only bound
        // above.
        loadData()
    }

    /**
     * Order matters. drawGraphs sets the data, the shared scale and selectedGraph.
     * todayTextClicked then puts the dot on index 2 and fills both counts. unfilledAbsenceClicked
     * finally dims the filled graph and moves the dot to the unfilled one. As a result, every load
     * resets the selection to today and the unfilled series.
     */
    private fun setupCharts() {
        drawGraphs()
        todayTextClicked()
        unfilledAbsenceClicked()
    }

    /**
     * Highlights the unfilled series. Its labels get the selected button colour, its count is
     * white and bold, and the filled labels are dimmed.
     */
    private fun unfilledAbsenceClicked() {
        graphViewUnfilled.setPaintFill(selectedChartColor)
        graphViewFilled.setPaintFill(unselectedChartColor)

        unfilledText.setTextColor(ContextCompat.getColor(unfilledText.context, FLThemeUtils.resolveResourceId(theme, R.attr.adminWidgetSelectedButton)))
        unfilledText.typeface = FLTypefaceManager.getSansSerifNormal(unfilledText.context)
        unfilledAbsenceText.setTextColor(ContextCompat.getColor(unfilledAbsenceText.context, FLThemeUtils.resolveResourceId(theme, R.attr.adminWidgetSelectedButton)))
        unfilledAbsenceText.typeface = FLTypefaceManager.getSansSerifNormal(unfilledAbsenceText.context)
        unfilledCountText.setTextColor(Color.WHITE)
        unfilledCountText.typeface = FLTypefaceManager.getSansSerifBold(unfilledCountText.context)

        filledText.setTextColor(ContextCompat.getColor(filledText.context, FLThemeUtils.resolveResourceId(theme, R.attr.adminWidgetNotSelectedButton)))
        filledText.typeface = FLTypefaceManager.getSansSerifNormal(filledText.context)
        filledAbsenceText.setTextColor(ContextCompat.getColor(filledAbsenceText.context, FLThemeUtils.resolveResourceId(theme, R.attr.adminWidgetNotSelectedButton)))
        filledAbsenceText.typeface = FLTypefaceManager.getSansSerifNormal(filledAbsenceText.context)
        filledCountText.setTextColor(ContextCompat.getColor(filledCountText.context, FLThemeUtils.resolveResourceId(theme, R.attr.adminWidgetNotSelectedButton)))
        filledCountText.typeface = FLTypefaceManager.getSansSerifNormal(filledCountText.context)

        // Only the chosen graph gets the current day index. The other one is set to -1, so the dot
        // follows the active series.
        graphViewUnfilled.pointToDraw = selectedDot
        graphViewFilled.pointToDraw = -1
        selectedGraph = graphViewUnfilled
    }

    /**
     * Mirror of unfilledAbsenceClicked, with the roles of the two graphs and their labels swapped.
     */
    private fun filledAbsenceClicked() {
        graphViewFilled.setPaintFill(selectedChartColor)
        graphViewUnfilled.setPaintFill(unselectedChartColor)

        filledText.setTextColor(ContextCompat.getColor(filledText.context, FLThemeUtils.resolveResourceId(theme, R.attr.adminWidgetSelectedButton)))
        filledText.typeface = FLTypefaceManager.getSansSerifNormal(filledText.context)
        filledAbsenceText.setTextColor(ContextCompat.getColor(filledAbsenceText.context, FLThemeUtils.resolveResourceId(theme, R.attr.adminWidgetSelectedButton)))
        filledAbsenceText.typeface = FLTypefaceManager.getSansSerifNormal(filledAbsenceText.context)
        filledCountText.setTextColor(Color.WHITE)
        filledCountText.typeface = FLTypefaceManager.getSansSerifBold(filledCountText.context)

        unfilledText.setTextColor(ContextCompat.getColor(unfilledText.context, FLThemeUtils.resolveResourceId(theme, R.attr.adminWidgetNotSelectedButton)))
        unfilledText.typeface = FLTypefaceManager.getSansSerifNormal(unfilledText.context)
        unfilledAbsenceText.setTextColor(ContextCompat.getColor(unfilledAbsenceText.context, FLThemeUtils.resolveResourceId(theme, R.attr.adminWidgetNotSelectedButton)))
        unfilledAbsenceText.typeface = FLTypefaceManager.getSansSerifNormal(unfilledAbsenceText.context)
        unfilledCountText.setTextColor(ContextCompat.getColor(unfilledCountText.context, FLThemeUtils.resolveResourceId(theme, R.attr.adminWidgetNotSelectedButton)))
        unfilledCountText.typeface = FLTypefaceManager.getSansSerifNormal(unfilledCountText.context)

        graphViewUnfilled.pointToDraw = -1
        graphViewFilled.pointToDraw = selectedDot
        selectedGraph = graphViewFilled
    }

    /**
     * Tomorrow is index 3 of the five-day arrays. The chosen day label uses the black-bold
     * typeface and the other two use bold.
     */
    private fun tomorrowTextClicked() {
        selectDay(3)

        tomorrowText.setTextColor(ContextCompat.getColor(tomorrowText.context, FLThemeUtils.resolveResourceId(theme, R.attr.adminWidgetSelectedDayButton)))
        tomorrowText.typeface = FLTypefaceManager.getSansSerifBlackBold(context)

        yesterdayText.setTextColor(ContextCompat.getColor(yesterdayText.context, FLThemeUtils.resolveResourceId(theme, R.attr.adminWidgetNotSelectedDayButton)))
        yesterdayText.typeface = FLTypefaceManager.getSansSerifBold(context)

        todayText.setTextColor(ContextCompat.getColor(todayText.context, FLThemeUtils.resolveResourceId(theme, R.attr.adminWidgetNotSelectedDayButton)))
        todayText.typeface = FLTypefaceManager.getSansSerifBold(context)
    }

    /**
     * Today is index 2, the middle of the window that loadData requests.
     */
    private fun todayTextClicked() {
        selectDay(2)

        tomorrowText.setTextColor(ContextCompat.getColor(tomorrowText.context, FLThemeUtils.resolveResourceId(theme, R.attr.adminWidgetNotSelectedDayButton)))
        tomorrowText.typeface = FLTypefaceManager.getSansSerifBold(context)

        yesterdayText.setTextColor(ContextCompat.getColor(yesterdayText.context, FLThemeUtils.resolveResourceId(theme, R.attr.adminWidgetNotSelectedDayButton)))
        yesterdayText.typeface = FLTypefaceManager.getSansSerifBold(context)

        todayText.setTextColor(ContextCompat.getColor(todayText.context, FLThemeUtils.resolveResourceId(theme, R.attr.adminWidgetSelectedDayButton)))
        todayText.typeface = FLTypefaceManager.getSansSerifBlackBold(context)
    }

    /**
     * Yesterday is index 1. No button selects index 0 or 4.
     */
    private fun yesterdayTextClicked() {
        selectDay(1)

        tomorrowText.setTextColor(ContextCompat.getColor(tomorrowText.context, FLThemeUtils.resolveResourceId(theme, R.attr.adminWidgetNotSelectedDayButton)))
        tomorrowText.typeface = FLTypefaceManager.getSansSerifBold(context)

        yesterdayText.setTextColor(ContextCompat.getColor(yesterdayText.context, FLThemeUtils.resolveResourceId(theme, R.attr.adminWidgetSelectedDayButton)))
        yesterdayText.typeface = FLTypefaceManager.getSansSerifBlackBold(context)

        todayText.setTextColor(ContextCompat.getColor(todayText.context, FLThemeUtils.resolveResourceId(theme, R.attr.adminWidgetNotSelectedDayButton)))
        todayText.typeface = FLTypefaceManager.getSansSerifBold(context)
    }

    /**
     * Updates both counts for the chosen day, whichever series is active, but places the dot only
     * on selectedGraph. For example, with dataUnfilled [1,4,6,2,0] and dataFilled [3,5,2,0,1],
     * selectDay(1) shows 4 unfilled and 5 filled. When isSafeToUpdateUI is false, nothing changes,
     * including selectedDot.
     */
    private fun selectDay(selectedDay: Int) {
        if (isSafeToUpdateUI) {
            selectedGraph.pointToDraw = selectedDay
            unfilledCountText.text = "${dataUnfilled[selectedDay]}"
            filledCountText.text = "${dataFilled[selectedDay]}"
            selectedDot = selectedDay
        }
    }

    /**
     * Gives both graphs the same maxValue so they share one vertical scale. Using the example
     * arrays, the filled maximum is 5 and the unfilled maximum is 6, so both graphs get 6. Both
     * start in the selected colour, and unfilledAbsenceClicked later dims the filled graph.
     */
    private fun drawGraphs() {
        if (isSafeToUpdateUI) {
            var maxValue = getMaxValue(dataFilled)

            if (getMaxValue(dataUnfilled) > maxValue) {
                maxValue = getMaxValue(dataUnfilled)
            }

            graphViewFilled.maxValue = maxValue
            graphViewUnfilled.maxValue = maxValue

            // The graphs receive the fragment's own arrays. Later loads write into these same
            // arrays and then call drawGraphs again.
            graphViewFilled.dataList = dataFilled
            graphViewUnfilled.dataList = dataUnfilled

            graphViewFilled.setPaintFill(selectedChartColor)
            graphViewUnfilled.setPaintFill(selectedChartColor)

            graphViewUnfilled.pointToDraw = 2//Default today
            selectedGraph = graphViewUnfilled
        }
    }

    /**
     * A refresh does a full reload, which also resets the selection to today and the unfilled
     * series.
     */
    override fun doRefresh() {
        loadData()
    }

    /**
     * Linear scan seeded with element 0, so the array must be non-empty. This holds here because
     * both arrays always have five slots. Negative values are handled, since no seed of zero is
     * used.
     */
    private fun getMaxValue(array: IntArray): Int {
        var maxValue = array[0]
        for (i in 1..array.size - 1) {
            if (array[i] > maxValue) {
                maxValue = array[i]
            }
        }
        return maxValue
    }

    /**
     * Requests fill counts for today minus two days through today plus two days, with both dates
     * formatted as MM/dd/yyyy. The !! throws if formatting yields null. The subscription goes into
     * the base class's disposable, and both callbacks run on the main thread.
     */
    private fun loadData() {
        showLoader()
        val today = dateService.today
        val minus2 = today.minusDays(2)
        val plus2 = today.plusDays(2)
        val minus2StringDate = FLDateUtils.getDateStringToUseInRequest(minus2, "MM/dd/yyyy")!!
        val plus2StringDate = FLDateUtils.getDateStringToUseInRequest(plus2, "MM/dd/yyyy")!!
        val absencesQuery = AbsencesQuery(minus2StringDate, plus2StringDate, true)
        disposable.add(absenceService.getFillCounts(absencesQuery)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            // Entries are copied by position, so slot i takes the i-th entry of
                            // the response. The response must have at most five entries. With
                            // fewer, the trailing slots keep their values from the previous load,
                            // or zero on the first load.
                            var i = 0;
                            it.forEach {
                                dataFilled[i] = it.filled
                                dataUnfilled[i] = it.unfilled
                                i++
                            }
                            setupCharts()
                            showCharts()
                            // The event is posted on success and also on failure below, so
                            // anything waiting on this widget learns that loading has ended either
                            // way.
                            eventBus.post(FinishedLoadingWidget())
                        },
                        {
                            showError()
                            eventBus.post(FinishedLoadingWidget())
                        }))
    }

    /**
     * Loading state. The spinner shows while the charts and the error view are hidden, so only one
     * state is visible at a time.
     */
    private fun showLoader() {
        progressContainer.visibility = View.VISIBLE
        hideCharts()
        hideError()
    }

    private fun hideLoader() {
        progressContainer.visibility = View.GONE
    }

    private fun hideError() {
        errorView.visibility = View.GONE
    }

    /**
     * Error state. The counts arrays are left untouched, so a later successful load overwrites
     * them position by position.
     */
    internal fun showError() {
        errorView.visibility = View.VISIBLE
        hideLoader()
        hideCharts()
    }

    private fun hideCharts() {
        graphContainer.visibility = View.GONE
        summaryContainer.visibility = View.GONE
        dayContainer.visibility = View.GONE
    }

    /**
     * Shows the graph, summary and day rows together, and clears both the spinner and the error
     * view.
     */
    private fun showCharts() {
        hideLoader()
        graphContainer.visibility = View.VISIBLE
        summaryContainer.visibility = View.VISIBLE
        dayContainer.visibility = View.VISIBLE
        hideError()
    }

    /**
     * Retry from the error view. loadData also hides the error through showLoader, so this path
     * goes straight into the loading state.
     */
    private fun reloadFromError() {
        hideError()
        loadData()
    }
}
