/*
 * Home-screen card widget that shows the signed-in user's paid time for the current work week.
 * Dependencies are injected in onViewCreated. inflateContent adds a Compose view that reads
 * weekSummaryState and then starts a load that may use the cache, while loadContent starts a load
 * that bypasses the cache. loadWeekSummary gets an access token and fetches the summary off the
 * main thread. It writes the first result into weekSummaryState on the main thread, and the
 * Compose content then redraws through TimeSummaryContent.
 */
package com.symezo.frontlinemobile.feature.home.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.analytics.DateTimeUtils
import app.callbacks.HomeTabItem
import app.helper.formatDuration
import app.scheduler.MainScheduler
import app.ui.clicks.DispatchingClickListener
import app.util.DateUtils
import auth.TokenCallback
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.home.activity.HomeActivity
import com.symezo.frontlinemobile.feature.timesheets.activity.TimeSheetsWeekViewActivity
import com.symezo.frontlinemobile.model.WeekSummary
import com.symezo.frontlinemobile.service.SessionStorageService
import com.symezo.frontlinemobile.service.TimeSheetService
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import com.symezo.frontlinemobile.util.FromResourceStringFetcher
import javax.inject.Inject
import org.joda.time.LocalDateTime
import io.reactivex.schedulers.Schedulers
import com.symezo.frontlinemobile.feature.home.interfaces.HomeFragmentHelperBundleOfServices

class TimeSheetWidgetFragment : AbstractCardWidget() {

    @Inject
    lateinit var timeSheetService: TimeSheetService

    @Inject
    lateinit var dateService: com.symezo.common.service.DateService

    @Inject
    lateinit var sessionStorageService: SessionStorageService

    /**
     * Shared between the network callback and the Compose content, so assigning its value makes
     * the widget redraw. It stays null until the first non-empty response, and while it is null
     * the Compose content draws nothing.
     */
    val weekSummaryState = mutableStateOf<WeekSummary?>(null)
    /**
     * Copied from the profile on each load. It decides whether the footer is hidden and is passed
     * to showDelayed.
     */
    var permittedToEditTimeSheets = false

    /**
     * canShow returns true only when the profile has time sheets and is not an admin.
     */
    object FACTORY : HomeTabItem {

        override fun getPosition(): Int = R.id.time_sheet_wiget_fragment_id

        override fun getFragment(): BaseWidgetFragment = TimeSheetWidgetFragment()

        override fun getTitle(): String = "TimeSheetWidgetNameFragment"

        override fun getLabel(context: HomeActivity): String {
            return context.getString(R.string.time_sheets_widget_display_name)
        }

        override fun canShow(serviceBundle: HomeFragmentHelperBundleOfServices): Boolean {
            val sessionStorageService = serviceBundle.sessionStorageService
            val loginProfile = sessionStorageService.loginProfile
            // Comparing with true makes a null profile count as false, and the smart cast lets
            // isAdmin be read without a null check.
            return loginProfile?.hasTimesheets == true && !loginProfile.isAdmin
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The lateinit services are set only here, so reading them before this runs, or when
        // activity is null, throws UninitializedPropertyAccessException.
        activity?.let {
            (it.application as FLApplication).mainComponent.inject(this)
        }
        widgetHeader.setTitleText(R.string.timesheets)
        widgetFooter.setButtonText(R.string.add_time_entry)
        widgetFooter.setButtonTextAccessibilityDescription(R.string.add_time_entry_accessibility)
        widgetFooter.applyStyle(1, 2)
        widgetFooter.setOnClickListener(DispatchingClickListener(this, 23))
        // The loading state stays until a load calls showDelayed or showNoDataDelayed.
        showLoading()
    }

    /**
     * A refresh opens the full week view instead of reloading this card.
     */
    override fun onRefresh() {
        startActivity(Intent(activity, TimeSheetsWeekViewActivity::class.java))
    }

    override fun loadContent() {
        // Passes true so the fetch bypasses the cache.
        loadWeekSummary(true)
    }

     override fun onReload() {
        onReady()
    }

    override fun hasPadding(): Boolean {
        return true
    }

    override fun inflateContent(container: ViewGroup) {
        // Create the root view
        val root = LayoutInflater.from(context).inflate(R.layout.layout_time_sheet_widget, container, false)

        container.addView(root)

        // Fails fast with the resource name if the layout lacks the Compose view.
        val composeView: ComposeView = root.findViewById(R.id.timesheet_widget_compose_view) ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.timesheet_widget_compose_view)}")

        // Disposes the composition with the view tree's lifecycle, so it does not outlive the
        // fragment's view.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        composeView.setContent {
            // remember keeps the same MutableState across recompositions, and reading value
            // subscribes this content to later assignments.
            val localWeekSummaryState = remember { weekSummaryState }
            localWeekSummaryState.value?.let { weekSummary ->
                var displayWeekOfDate = "${DateUtils.formatDateTime(LocalDateTime(weekSummary.startOfWeek), "EEE, MMM dd")} - " +
                        DateUtils.formatDateTime(LocalDateTime(weekSummary.endOfWeek), "EEE, MMM dd")
                // The long form is used only in the spoken description, and the short form above
                // is the visible text.
                var fullWeekOfDate = "${DateUtils.formatDateTime(LocalDateTime(weekSummary.startOfWeek), "EEEE MMMM d")} to ${DateUtils.formatDateTime(LocalDateTime(weekSummary.endOfWeek), "EEEE MMMM d")}"
                // Nothing is drawn if the profile has no time-tracking profile or formatDuration
                // returns null.
                sessionStorageService.loginProfile?.veritimeProfile?.let { veritimeAccountProfile ->
                    val durationFormat = veritimeAccountProfile.durationFormatType
                    val minutes = weekSummary.totalPaidTimeInMinutes
                    formatDuration(durationFormat, minutes, FromResourceStringFetcher(composeView.resources))?.let{
                        // The argument order must match the placeholders in the format resource.
                        // The order is label, pause, spoken duration, pause, week label, then the
                        // full range.
                        val timeSheetWidgetContentDescription = getString(R.string.timesheet_widget_content_description_format).format(
                            getString(R.string.total_time_this_week),
                            getString(R.string.accessibility_talk_back_pause),
                            it.accessibilityString,
                            getString(R.string.accessibility_talk_back_pause),
                            getString(R.string.week_of), fullWeekOfDate
                        )
                        TimeSummaryContent.showTimeSummary(
                            theme,
                            it.displayString,
                            displayWeekOfDate,
                            timeSheetWidgetContentDescription
                        )
                    }
                }
            }
        }
         // The first load does not force a refresh, so cached data can be shown.
         loadWeekSummary(false)
    }


    /**
     * Does nothing if either profile is missing, so the widget stays in its loading state. The
     * subscription goes into disposable.
     */
    private fun loadWeekSummary(forceRefresh: Boolean) {
        val sessionStorageService = this.sessionStorageService
        val loginProfile = sessionStorageService.loginProfile
        if (loginProfile != null) {
            val userProfile = loginProfile.veritimeProfile
            if (userProfile != null) {
                this.permittedToEditTimeSheets = userProfile.permittedToEditTimeSheets
                mTokenManager.requestAccessToken(object : TokenCallback {
                    override fun onTokenReceived(tokenResponseVO: TokenResponseVO) {
                        // The week starts on the profile's first work day, on or before today
                        disposable.add(timeSheetService.fetchWeekSummary(tokenResponseVO, DateTimeUtils.currentDate().run {
                            // For example, if today is day 2 and the work week starts on day 5,
                            // the offset is -3. The code subtracts 4 days, which lands on day 5 of
                            // the previous week. If today is day 5, the offset is 0 and the week
                            // starts today.
                            val daysOffset = dayOfWeek - userProfile.dayIndexOfCurrentWorkWeek
                            if (daysOffset >= 0) {
                                    minusDays(daysOffset)
                                } else {
                                    minusDays(7 + daysOffset)
                                }
                            }.toDate(), 1, includesAbsencesBalances = false, ignoreCache = forceRefresh
                        )
                            .subscribeOn(Schedulers.io())
                            .observeOn(MainScheduler.getMainScheduler())
                            .subscribe({
                                // Runs on every successful response, including an empty one.
                                if (!permittedToEditTimeSheets) {
                                    hideFooter()
                                }
                                // A null or empty body leaves the state and the view unchanged.
                                // Only the first summary is used.
                                it.body()?.takeIf{it.isNotEmpty()}?.let {
                                    this@TimeSheetWidgetFragment.weekSummaryState.value = it[0]
                                    showDelayed(permittedToEditTimeSheets)
                                }
                            },
                                {
                                    // Any error in the token-backed fetch shows the no-data state.
                                    showNoDataDelayed()
                                }
                            ))
                    }
                })
            }
        }
    }

}
