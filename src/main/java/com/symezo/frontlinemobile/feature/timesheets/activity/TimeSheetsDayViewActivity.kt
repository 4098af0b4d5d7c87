/*
 * Shows the timesheet for one day. It lets the user move between days, add time, view clock
 * events, submit or undo a submission, and it tells the caller whether data changed. onCreate
 * binds the views and reads the starting date from the intent. onContentReady injects services,
 * requires a time profile and copies that date into selectedDate, and onResume then calls
 * loadTimeSheets. loadTimeSheets fetches the day's WeekSummaryDate off the main thread, then fills
 * in the totals, the event list, the status-driven submit and undo controls, the per-role minutes
 * and the day heading. Clicks, the date picker, swipe-to-refresh and results from launched screens
 * change selectedDate or dataChanged, then reload through that same method.
 */
package com.symezo.frontlinemobile.feature.timesheets.activity

import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.DatePicker
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.symezo.common.service.DateService
import app.helper.createRoleMinutesView
import app.helper.formatDuration
import app.util.DateUtils
import app.util.TextViewStyler.styleTextView
import com.symezo.common.view.AppToast
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.activity.BottomNavActivity
import com.symezo.frontlinemobile.databinding.ActivityTimesheetDayViewBinding
import com.symezo.frontlinemobile.feature.timeclock.activity.TimeClockEventDetailsActivity
import com.symezo.frontlinemobile.feature.timesheets.adapter.TimeSheetDayEventsAdapter
import com.symezo.frontlinemobile.feature.timesheets.views.TimeSheetClockEventView
import com.symezo.frontlinemobile.model.TATimesheet
import com.symezo.frontlinemobile.model.TAUserProfile
import com.symezo.frontlinemobile.model.TimeSheetTimeClockEvent
import com.symezo.frontlinemobile.model.WeekSummaryDate
import com.symezo.frontlinemobile.service.WeekSummaryRepository
import com.symezo.frontlinemobile.util.FromResourceStringFetcher
import com.symezo.frontlinemobile.util.getSerializableExtraCompat
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.joda.time.LocalDate
import java.io.Serializable
import java.util.Calendar
import javax.inject.Inject

/**
 * Implements the date-set and clock-event listener interfaces, so onDateSet receives the picker's
 * choice and onClockEventClick receives taps on clock events.
 */
class TimeSheetsDayViewActivity : BottomNavActivity(),
    DatePickerDialog.OnDateSetListener,
    TimeSheetClockEventView.ClockEventListener {

    lateinit var scrollView: NestedScrollView

    lateinit var noTimesheets: TextView

    lateinit var swipeRefreshLayout: SwipeRefreshLayout

    lateinit var timeSheetRecyclerView: RecyclerView

    /**
     * Last loaded day summary, which the add-time menu item reads. It stays null until the first
     * successful load.
     */
    internal var weekSummaryDate: WeekSummaryDate? = null

    lateinit var headerLayout: LinearLayout

    @Inject
    lateinit var timeSheetService: WeekSummaryRepository

    @Inject
    lateinit var dateService: DateService

    /**
     * The day shown and requested. While it is null, loadTimeSheets and both click listeners do
     * nothing. After each load it is replaced by the date the service returned.
     */
    internal var selectedDate: LocalDate? = null

    /**
     * Set when a launched screen returns RESULT_OK and on the first resume. onBackButtonPressed
     * then reports a changed-data flag to the caller.
     */
    private var dataChanged: Boolean = false

    private var userProfile: TAUserProfile? = null

    /**
     * Non-null view of userProfile. Reading it before onContentReady has stored a profile throws
     * NullPointerException.
     */
    internal val taUserProfile: TAUserProfile
        get() = userProfile!!

    /**
     * Date read from the starting intent in onCreate. Its only use is to seed selectedDate.
     */
    private var selectedWeekDate: LocalDate? = null

    lateinit var showHideRoleMinutes: TextView

    lateinit var hoursPerRoleContainer: LinearLayout

    /** Whether the minutes per role are collapsed; toggled by the show/hide control. */
    internal var roleMinutesHidden: Boolean = true

    lateinit var timeSheetDayText: TextView

    lateinit var submitTimeSheetsButton: Button

    lateinit var undoSubmissionText: TextView

    lateinit var undoIcon: TextView

    lateinit var scheduledAmount: TextView

    lateinit var dayTotalAmount: TextView

    lateinit var rejectedMessage: TextView

    lateinit var errorView: LinearLayout

    lateinit var submitTimeSheetContainer: RelativeLayout

    lateinit var dayTotalContainer: RelativeLayout

    lateinit var progressContainer: LinearLayout

    /**
     * Makes the first onResume load with deadline 0 and no forced pull, while every later resume
     * forces a reload.
     */
    internal var firstResume: Boolean = true

    override fun getScreenName(): String {
        return getString(R.string.timesheets_day_view_tracking_screen_name)
    }

    override fun onContentReady() {

        // inject the necessities
        (application as FLApplication).mainComponent.inject(this)

        // Without a time profile the screen finishes with an error toast, and the return skips the
        // title and refresh setup.
        val user = sessionStorageService.loginProfile
        val profile = user?.veritimeProfile

        if (profile != null) {
            userProfile = profile
        } else {
            finish()
            AppToast.showResourceToast(this@TimeSheetsDayViewActivity, R.string.unexpected_error, Toast.LENGTH_LONG)
            return
        }

        supportActionBar?.setTitle(R.string.timesheets)

        // If the intent carried no date, selectedDate stays null, so later loads and clicks do
        // nothing.
        selectedDate = selectedWeekDate
        // This listener instance handles only swipe-to-refresh. A separate instance, registered
        // with activityLauncher, handles screen results.
        swipeRefreshLayout.setOnRefreshListener(TimeSheetsDayViewListener())
    }

    /**
     * Hides the empty-state text only when showing progress. Hiding progress leaves that text
     * alone, because a successful load sets it explicitly.
     */
    private fun setProgressVisible(visible: Boolean) {
        if (visible) {
            noTimesheets.visibility = View.GONE
        }

        var currentVisibility = View.VISIBLE
        if (!visible) {
            currentVisibility = View.GONE
        }

        progressContainer.visibility = currentVisibility
    }

    /**
     * syncDeadline and forcePull go straight to observeWeekDay. Refresh, screen results and the
     * first resume pass 0 and false; day changes, retry and later resumes pass 900000 and true.
     * The list is hidden and progress shown before the request, so old rows are not visible while
     * it runs.
     */
    internal fun loadTimeSheets(syncDeadline: Long, forcePull: Boolean) {
        timeSheetRecyclerView.visibility = View.GONE
        setProgressVisible(true)

        // The token is fetched first, and the subscription is kept in disposable. The work runs on
        // the io scheduler and the result arrives on the main thread, where views may be changed.
        selectedDate?.let { ld ->
            mTokenManager.getToken { token ->
                disposable.add(timeSheetService.observeWeekDay(token, ld.toDate(), syncDeadline, forcePull)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        Consumer<WeekSummaryDate> { weekSummary ->
                            weekSummaryDate = weekSummary
                            // selectedDate follows the returned date, so later navigation steps
                            // from the day the service actually sent. Both fields update even when
                            // the screen is no longer active.
                            selectedDate = LocalDate.fromDateFields(weekSummary.date)

                            // Views are updated only while the activity is active. The error
                            // consumer below has no such check.
                            if (isActive()) {
                                setProgressVisible(false)
                                timeSheetRecyclerView.visibility = View.VISIBLE
                                swipeRefreshLayout.isRefreshing = false
                                setErrorState(this, false)

                                // The summary views below are filled only while the login profile
                                // still has a time profile, because its durationFormatType drives
                                // every duration string.
                                val veritimeProfile = sessionStorageService.loginProfile?.veritimeProfile
                                if (veritimeProfile != null) {
                                    val durationFormat = veritimeProfile.durationFormatType
                                    // Each formatted duration provides a display string for the
                                    // visible text and an accessibility string for content
                                    // descriptions.
                                    var scheduledDuration = formatDuration(durationFormat, weekSummary.totalScheduledTimeInMinutes, FromResourceStringFetcher(resources))
                                    scheduledAmount.text = String.format(getString(R.string.timesheet_total_scheduled_hours_format), getString(R.string.scheduled), scheduledDuration.displayString)
                                    scheduledAmount.contentDescription = String.format(getString(R.string.timesheet_total_scheduled_hours_format), getString(R.string.scheduled), scheduledDuration.accessibilityString)

                                    val totalDuration = formatDuration(durationFormat, weekSummary.totalPaidTimeInMinutes, FromResourceStringFetcher(resources))
                                    val formatString = getString(R.string.timesheet_summary_content_description_format)
                                    dayTotalAmount.text = totalDuration.displayString

                                    val pause = getString(R.string.accessibility_talk_back_pause)
                                    val scheduled = getString(R.string.scheduled)
                                    // The day total container is read aloud as one description:
                                    // the day total label and value, a pause, then the scheduled
                                    // label and duration.
                                    dayTotalContainer.contentDescription = String.format(formatString, getString(R.string.day_total), totalDuration.accessibilityString, pause, scheduled, scheduledDuration.accessibilityString)


                                    // A null timesheets list leaves any earlier adapter in place,
                                    // but the scroll view is hidden just below, so it is not seen.
                                    if (weekSummary.timesheets != null) {
                                        val adapter = TimeSheetDayEventsAdapter(this, durationFormat)
                                        adapter.timesheets = weekSummary.timesheets
                                        timeSheetRecyclerView.layoutManager = LinearLayoutManager(this)
                                        timeSheetRecyclerView.adapter = adapter
                                    }

                                    val scrollVisibility: Int
                                    val textVisibility: Int
                                    // Null or empty timesheets switch to the empty-state text.
                                    if (weekSummary.timesheets.isNullOrEmpty()) {
                                        scrollVisibility = View.GONE
                                        textVisibility = View.VISIBLE
                                    } else {
                                        scrollVisibility = View.VISIBLE
                                        textVisibility = View.GONE
                                    }

                                    scrollView.visibility = scrollVisibility
                                    noTimesheets.visibility = textVisibility

                                    val status = weekSummary.status
                                    // PARTIALLY_SUBMITTED shows both submit and undo. REJECTED and
                                    // PENDING show only submit, SUBMITTED shows only undo, and any
                                    // other status hides both.
                                    val showSubmitTimesheets = if (status == "REJECTED" || status == "PENDING" || status == "PARTIALLY_SUBMITTED") View.VISIBLE else View.GONE
                                    val showUndoSubmitTimesheets = if (status == "SUBMITTED" || status == "PARTIALLY_SUBMITTED") View.VISIBLE else View.GONE

                                    submitTimeSheetsButton.visibility = showSubmitTimesheets

                                    undoSubmissionText.visibility = showUndoSubmitTimesheets
                                    undoIcon.visibility = showUndoSubmitTimesheets

                                    if (weekSummary.status == "REJECTED") {
                                        rejectedMessage.visibility = View.VISIBLE
                                    } else {
                                        rejectedMessage.visibility = View.GONE
                                    }

                                    val roleMinutesList = weekSummary.minutesPerRole
                                    // Old role rows are removed first so that each reload does not
                                    // append duplicates. An empty list gets a single centred
                                    // no-data message instead.
                                    hoursPerRoleContainer.removeAllViews()
                                    if (roleMinutesList.isEmpty()) {
                                        val messageTextViewLayoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                                            gravity = Gravity.CENTER
                                        }
                                        val messageTextView = TextView(this).apply {
                                            this@apply.styleTextView(12f, R.attr.gray5, R.string.no_data_available_right_now)
                                            this@apply.textAlignment = View.TEXT_ALIGNMENT_CENTER
                                        }
                                        hoursPerRoleContainer.addView(messageTextView, messageTextViewLayoutParams)
                                    } else {
                                        roleMinutesList.forEach { minutes ->
                                            val minutesLayout = createRoleMinutesView(this, minutes, durationFormat)
                                            hoursPerRoleContainer.addView(minutesLayout)
                                        }
                                    }
                                }

                                // The heading reads today for the current date. Otherwise it shows
                                // the weekday and month/day, adding the year only when the year
                                // differs from the current one. For example, the 5th of March of
                                // the current year gives the weekday name followed by 3/05.
                                selectedDate?.let {
                                    val textToDisplay =
                                        if (dateService.currentDate().toDate().compareTo(it.toDate()) == 0) {
                                            resources.getString(R.string.today)
                                        } else if (dateService.currentDate().year == it.year){
                                            DateUtils.formatDate(
                                                it,
                                                "EEEE M/dd"
                                            )
                                        } else {
                                            DateUtils.formatDate(
                                                it,
                                                "EEEE M/dd, yyyy"
                                            )
                                        }
                                    timeSheetDayText.text = textToDisplay
                                }
                            }

                        },
                        Consumer<Throwable> {
                            // A failed load hides progress, stops the refresh spinner and swaps
                            // the content for the error view with its retry text.
                            setProgressVisible(false)
                            swipeRefreshLayout.isRefreshing = false
                            setErrorState(this, true)
                        }
                    )
                )
            }
        }
    }

    /**
     * The index passed in onCreate picks the action: 0 calendar button, 1 right arrow, 2 submit, 3
     * role-minutes toggle. Any other index does nothing, and so does any click while selectedDate
     * is null.
     */
    private inner class TimeSheetsDayViewClickListener constructor(private val index: Int) : View.OnClickListener{
        override fun onClick(v: View) {
            selectedDate?.let {tmpDate ->
                var currentDate: LocalDate = tmpDate
                when(index) {
                    // calendar button
                    0 -> {
                        val dialogDate = currentDate.toDate()
                        val calendar = Calendar.getInstance()
                        calendar.time = dialogDate
                        // The picker opens on the selected day. Calendar months are zero-based,
                        // which matches onDateSet adding one.
                        val dialog = DatePickerDialog(this@TimeSheetsDayViewActivity, R.style.date_selector_style, this@TimeSheetsDayViewActivity,
                            calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE))

                        // Days after today cannot be picked.
                        dialog.datePicker.maxDate = dateService.currentDate().toDate().time
                        dialog.show()
                    }
                    // arrow right
                    1 -> {
                        // Steps forward only from today or an earlier day. From today it moves to
                        // tomorrow; from a later day it keeps the date and only reloads.
                        if ((currentDate.isBefore(dateService.currentDate()) || currentDate.isEqual(dateService.currentDate()))){
                            currentDate = currentDate.plusDays(1)
                        }
                        selectedDate = currentDate
                        loadTimeSheets(900000, true)
                    }
                    // submit timesheets
                    2 -> {
                        // The week of the selected date is loaded, then the submission screen opens.
                        mTokenManager.requestAccessToken(LoadWeekSummaryCallback(this@TimeSheetsDayViewActivity, currentDate))
                    }
                    // show or hide the minutes per role
                    3 -> {
                        // Flips the role container between visible and gone based on its current
                        // visibility.
                        hoursPerRoleContainer.visibility =
                            if (hoursPerRoleContainer.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Its own index space, separate from TimeSheetsDayViewClickListener: 0 left arrow, 1 retry, 2
     * undo submission.
     */
    private inner class TimeSheetsDayNavClickListener constructor(private val index: Int) : View.OnClickListener{
        override fun onClick(v: View) {
            selectedDate?.let {tmpDate ->
                var currentDate: LocalDate = tmpDate
                when(index) {
                    // left arrow
                    0 -> {
                        // Stepping back has no lower limit.
                        currentDate = currentDate.minusDays(1)
                        selectedDate = currentDate
                        loadTimeSheets(900000, true)
                    }
                    // retry after a timeout
                    1 -> {
                        loadTimeSheets(900000, true)
                    }
                    // undo submission: the week of the selected date is loaded, then the undo screen opens.
                    2 -> {
                        mTokenManager.requestAccessToken(TimeSheetsDayViewWeekLoader(this@TimeSheetsDayViewActivity, currentDate))
                    }
                    else -> {}
                }
            }
        }
    }


    /**
     * Serves as both a swipe-refresh listener and an activity-result callback. Both paths reload
     * with deadline 0 and no forced pull.
     */
    private inner class TimeSheetsDayViewListener : androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener, ActivityResultCallback<ActivityResult> {

        override fun onRefresh() {
            loadTimeSheets(0, false)
        }

        override fun onActivityResult(result: ActivityResult) {
            // Only RESULT_OK marks data as changed and reloads. Any other result leaves the view
            // as it is.
            if (result.resultCode == RESULT_OK) {
                dataChanged = true
                loadTimeSheets(0, false)
            }
        }
    }

    /**
     * Registered in a property initializer, during construction. This meets the Activity Result
     * API rule that registration must happen before the activity is started.
     */
    internal val activityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), TimeSheetsDayViewListener())

    /**
     * Opens the event details screen with the timesheet and event as extras. Its result comes back
     * through activityLauncher.
     */
    override fun onClockEventClick(timesheet: TATimesheet, event: TimeSheetTimeClockEvent) {
        val intent = Intent(this, TimeClockEventDetailsActivity::class.java).apply {
            putExtra("time_entry_activity_timesheet", timesheet)
            putExtra("time_entry_activity_time_event", event)
        }
        activityLauncher.launch(intent)
    }

    override fun onBackButtonPressed() {
        // Because the first onResume sets dataChanged, any back press after that returns RESULT_OK
        // with result_data_changed set to true.
        if (dataChanged) {
            val result = Intent().apply {
                putExtra("result_data_changed", true)
            }
            setResult(RESULT_OK, result)
        }
        super.onBackButtonPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Binds views to the lateinit fields that loadTimeSheets and setErrorState use, so this
        // must run before any load.
        val binding = ActivityTimesheetDayViewBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        showHideRoleMinutes = binding.showHideRoleMinutesDayView
        hoursPerRoleContainer = binding.dayViewHoursPerRoleContainer
        timeSheetDayText = binding.timesheetDayText
        submitTimeSheetsButton = binding.dayViewSubmitTimeSheetButton
        undoSubmissionText = binding.timeSheetDayUndoSubmissionText
        undoIcon = binding.undoIcon
        scheduledAmount = binding.timeSheetDayScheduledAmount
        dayTotalAmount = binding.timeSheetDayViewTotalAmount
        rejectedMessage = binding.rejectedDayMessage
        errorView = binding.timeSheetDayErrorView
        submitTimeSheetContainer = binding.timeSheetDayViewSubmitTimeSheetContainer
        dayTotalContainer = binding.dayTotalContainer
        progressContainer = binding.dayViewMainProgressContainer
        scrollView = binding.timeSheetDayScrollView
        noTimesheets = binding.noTimesheetsText
        swipeRefreshLayout = binding.swipeLayout
        timeSheetRecyclerView = binding.rvTimeSheetDay
        headerLayout = binding.timeSheetDayViewHeader

        val intent = intent

        // The starting day. It reaches selectedDate only in onContentReady.
        val date = intent.getSerializableExtraCompat("selectedWeekSummaryDate", LocalDate::class.java) as LocalDate?
        selectedWeekDate = date

        //Click Listeners
        binding.timeSheetDayCalendarButton.setOnClickListener(TimeSheetsDayViewClickListener(0))

        // The two arrows use different listener classes: left is index 0 of the nav listener,
        // right is index 1 of the view listener.
        binding.timeSheetDayCalendarLeftArrow.setOnClickListener(TimeSheetsDayNavClickListener(0))
        binding.timeSheetDayCalendarRightArrow.setOnClickListener(TimeSheetsDayViewClickListener(1))

        binding.includesDayLayoutTimeout.retryText.setOnClickListener(TimeSheetsDayNavClickListener(1))
        binding.dayViewSubmitTimeSheetButton.setOnClickListener(TimeSheetsDayViewClickListener(2))
        binding.undoTimesheetContainer.setOnClickListener(TimeSheetsDayNavClickListener(2))

        binding.showHideRoleMinutesDayView.setOnClickListener(TimeSheetsDayViewClickListener(3))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflating only when the item is missing keeps repeated calls from adding a second copy.
        if (menu.findItem(R.id.menu_item_add_time) == null) {
            val inflater = menuInflater
            inflater.inflate(R.menu.menu_add_time, menu)
            val addItem = menu.findItem(R.id.menu_item_add_time)
            if (addItem != null) {
                // The item starts hidden and disabled. It is shown only when a profile is present
                // and permittedToEditTimeSheets is true.
                addItem.isEnabled = false
                addItem.isVisible = false
                if (userProfile?.permittedToEditTimeSheets == true) {
                    addItem.isEnabled = true
                    addItem.isVisible = true
                }
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDateSet(view: DatePicker, year: Int, month: Int, day: Int) {
        // The picker's month is zero-based while Joda's is one-based: choosing March delivers 2,
        // which builds month 3.
        selectedDate = LocalDate(year, month + 1, day)
        loadTimeSheets(900000, true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackButtonPressed()
                true
            }
            R.id.menu_item_add_time -> {
                // Only the first timesheet is checked. An event with clockIn set and clockOut null
                // means an open clock-in, which shows an alert and returns before the add screen
                // opens.
                if (weekSummaryDate?.timesheets?.isNotEmpty() == true){
                    val hasClockIn = weekSummaryDate?.timesheets?.get(0)?.timeClockEvents?.any { it.clockIn != null && it.clockOut == null }
                    if (hasClockIn == true){
                        val alertDialog = AlertDialog.Builder(this).run {
                            setMessage(R.string.clock_in_without_clock_out_message)
                            setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
                            create()
                        }
                        alertDialog.show()
                    }
                    if (hasClockIn == true){
                        return true
                    }
                }
                // Otherwise the click is logged, and the add screen receives the selected date
                // plus, when timesheets exist, the first one's clock events. The as? cast passes
                // null if that list is not Serializable.
                analyticsService.logNavigationClick(resources, R.string.key_add_time_event, R.string.value_add_time_from_day_view)
                val addTimeIntent = Intent(this, AddTimeEntryActivity::class.java).apply {
                    putExtra("time_entry_activity_date_in", selectedDate)
                    val timesheets = weekSummaryDate?.timesheets
                    if (!timesheets.isNullOrEmpty()) {
                        putExtra("time_clock_events", timesheets[0]?.timeClockEvents as? Serializable)
                    }
                }
                activityLauncher.launch(addTimeIntent)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
    override fun onResume() {
        super.onResume()
        // The first resume loads with deadline 0, no forced pull, and sets dataChanged. Later
        // resumes, such as returning from a launched screen, force a reload.
        if (firstResume){
            loadTimeSheets(0, false)
            firstResume = false
            dataChanged = true
        } else {
            loadTimeSheets(900000, true)
        }
    }

    companion object {
        const val DEFAULT_INT = 0

        /**
         * Success shows the list, submit container and day total and hides the error view; failure
         * does the reverse. Which submit or undo controls appear inside the container is set
         * separately, from the status.
         */
        private fun setErrorState(activity: TimeSheetsDayViewActivity, isError: Boolean) {
            val errorViewVisibility: Int
            val timeSheetRecyclerViewVisibility: Int
            val submitTimeSheetContainerVisibility: Int
            val dayTotalContainerVisibility: Int
            if (isError) {
                errorViewVisibility = View.VISIBLE
                timeSheetRecyclerViewVisibility = View.GONE
                submitTimeSheetContainerVisibility = View.GONE
                dayTotalContainerVisibility = View.GONE
            } else {
                errorViewVisibility = View.GONE
                timeSheetRecyclerViewVisibility = View.VISIBLE
                submitTimeSheetContainerVisibility = View.VISIBLE
                dayTotalContainerVisibility = View.VISIBLE
            }
            activity.errorView.visibility = errorViewVisibility
            activity.timeSheetRecyclerView.visibility = timeSheetRecyclerViewVisibility
            activity.submitTimeSheetContainer.visibility = submitTimeSheetContainerVisibility
            activity.dayTotalContainer.visibility = dayTotalContainerVisibility
        }
    }
}
