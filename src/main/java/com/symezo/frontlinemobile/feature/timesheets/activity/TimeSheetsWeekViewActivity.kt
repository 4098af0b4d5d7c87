/*
 * Shows one work week of timesheet summaries and lets the user step between weeks, pick a week by
 * date, add time, or open a day. onCreate binds the layout's views and wires the buttons;
 * onContentReady injects services, reads the user profile and works out the current week's start
 * date from the profile's work-week start day. Every load goes through loadTimeSheets, which hands
 * a WeekSummaryFetcher to the token manager. A load asked for before the week start is known is
 * parked in loadPending and pendingMaxAgeMillis and replayed at the end of onContentReady.
 * Returning from the add-time or day screens sets refreshOnResume, so the next onResume reloads
 * with a max age of 0.
 */
package com.symezo.frontlinemobile.feature.timesheets.activity

import android.app.DatePickerDialog
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.DatePicker
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.symezo.common.service.DateService
import com.symezo.common.view.AppToast
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.activity.BottomNavActivity
import com.symezo.frontlinemobile.databinding.ActivityTimesheetWeekViewBinding
import com.symezo.frontlinemobile.feature.timesheets.adapter.WeekSummaryAdapter
import com.symezo.frontlinemobile.model.TAUserProfile
import com.symezo.frontlinemobile.model.WeekSummary
import com.symezo.frontlinemobile.service.TimeSheetService
import javax.inject.Inject

import org.joda.time.LocalDate

class TimeSheetsWeekViewActivity : BottomNavActivity(), DatePickerDialog.OnDateSetListener,
    WeekSummaryAdapter.WeekClickListener {

    /**
     * Set by both launchers' result callbacks whatever the result code, and cleared by onResume
     * once it has made the uncached load.
     */
    internal var refreshOnResume = false
    /**
     * True only while a load is parked because weekStartDate was still null; pendingMaxAgeMillis
     * holds that load's max age and is -1 when nothing is parked.
     */
    private var loadPending = false
    internal lateinit var adapter: WeekSummaryAdapter
    private var userProfile: TAUserProfile? = null
    /**
     * Stays -1 until a profile is read. It is compared with Joda's dayOfWeek, which runs from 1
     * (Monday) to 7 (Sunday).
     */
    private var workWeekStartDay = -1

    @Inject
    lateinit var timeSheetService: TimeSheetService

    @Inject
    lateinit var dateService: DateService

    internal lateinit var timeSheetListView: RecyclerView

    internal lateinit var totalAmountView: TextView
    internal lateinit var scheduledAmountView: TextView
    internal lateinit var weekRangeText: TextView
    private lateinit var errorView: LinearLayout
    private lateinit var submitTimeSheetContainer: RelativeLayout
    internal lateinit var weekTotalContainer: RelativeLayout
    internal lateinit var submitTimeSheetButton: Button
    internal lateinit var undoSubmissionText: TextView
    internal lateinit var undoIcon: TextView
    internal lateinit var progressContainer: LinearLayout
    internal lateinit var swipeRefreshLayout: SwipeRefreshLayout
    internal lateinit var hoursPerRoleContainer: LinearLayout

    /**
     * Null until onContentReady computes it. While it is null, the arrow buttons leave it null.
     */
    internal var weekStartDate: LocalDate? = null
    internal var weekSummary: WeekSummary? = null
    private var pendingMaxAgeMillis = -1L

    internal val addTimeEntryLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { refreshOnResume = true }
    private val dayViewLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { refreshOnResume = true }

    /**
     * Injection has to run first, because dateService and timeSheetService are lateinit and the
     * code below reads dateService.
     */
    override fun onContentReady() {
        (application as FLApplication).mainComponent.inject(this)

        supportActionBar?.setTitle(R.string.timesheets)
        sessionStorageService.loginProfile?.veritimeProfile?.also { profile ->
            userProfile = profile
        } ?: run {
            // without a profile the activity cannot be shown
            finish()
            AppToast.showResourceToast(this, R.string.unexpected_error, Toast.LENGTH_LONG)
            // Returning stops the setup, so no week is computed and no parked load is replayed
            // without a profile.
            return
        }

        //get the current work week day
        workWeekStartDay = userProfile?.dayIndexOfCurrentWorkWeek ?: 0

        // Steps back to the latest day on or before today that matches the work-week start.
        // Example: today is Thursday (4) and the start day is 1, so diff is 3 and the result is
        // Monday. With a start day of 6, diff is -2, so minusDays(5) gives the previous Saturday.
        dateService.currentDate.run {
            var diff: Int = this.dayOfWeek - workWeekStartDay
            weekStartDate = if (diff >= 0) minusDays(diff) else minusDays(diff + 7)
        }

        // 900000 ms is 15 minutes, so a pull-to-refresh may still be served with data up to that
        // age.
        swipeRefreshLayout.setOnRefreshListener { loadTimeSheets(900000L, true) }

        if (loadPending){
            loadPending = false
            // The parked max age is read before it is reset to -1.
            loadTimeSheets(pendingMaxAgeMillis, true)
            pendingMaxAgeMillis = -1L
        }
    }

    override fun getScreenName(): String {
        return getString(R.string.timesheets_week_view_tracking_screen_name)
    }

    /**
     * The error view and the list are always shown opposite to each other, and both control bars
     * follow the list.
     */
    internal fun updateErrorVisibility(isError: Boolean) {
        val errorVisibility: Int
        val timeSheetsVisibility: Int
        val controlBarVisibility: Int

        if (isError) {
            errorVisibility = View.VISIBLE
            timeSheetsVisibility = View.GONE
            controlBarVisibility = View.GONE
        } else {
            errorVisibility = View.GONE
            timeSheetsVisibility = View.VISIBLE
            controlBarVisibility = View.VISIBLE
        }

        errorView.visibility = errorVisibility
        timeSheetListView.visibility = timeSheetsVisibility

        submitTimeSheetContainer.visibility = controlBarVisibility
        weekTotalContainer.visibility = controlBarVisibility
    }
    internal fun loadTimeSheets(maxAgeMillis: Long, showLoading: Boolean) {
        // The list is hidden and the spinner shown before the null check, so a parked load also
        // leaves the progress view up until it is replayed.
        timeSheetListView.visibility = View.GONE
        progressContainer.visibility = View.VISIBLE
        val startDate = weekStartDate
        if(startDate == null){
            // the week is not known yet; load once it has been set
            loadPending = true
            pendingMaxAgeMillis = maxAgeMillis
            return
        }
        // The week is fetched once a token arrives; the fetcher fills the week's views on the main thread.
        mTokenManager.requestAccessToken(WeekSummaryFetcher(this, startDate, maxAgeMillis, maxAgeMillis == 0L))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflater = LayoutInflater.from(this)
        val binding = ActivityTimesheetWeekViewBinding.inflate(inflater)

        setContentView(binding.root)

        // Views from the layout binding.
        timeSheetListView = binding.timeSheetWeekList
        totalAmountView = binding.timeSheetWeekViewTotalAmount
        scheduledAmountView = binding.timeSheetWeekScheduledAmount
        weekRangeText = binding.timesheetWeekRangeText
        errorView = binding.timeSheetWeekTimeoutErrorView
        submitTimeSheetContainer = binding.timeSheetWeekViewSubmitTimeSheetContainer
        weekTotalContainer = binding.weekTotalContainer
        submitTimeSheetButton = binding.submitTimeSheetButton
        undoSubmissionText = binding.timeSheetWeekUndoSubmissionText
        undoIcon = binding.undoIcon
        progressContainer = binding.weekViewMainProgressContainer
        swipeRefreshLayout = binding.swipeLayout
        hoursPerRoleContainer = binding.hoursPerRoleContainer
        val retryButton = binding.includesWeekLayoutTimeout.retry
        val backArrow = binding.timeSheetCalendarLeftArrow
        val calendarButton = binding.timeSheetCalendarButton
        val forwardArrow = binding.timeSheetCalendarRightArrow
        val undoButton = binding.undoContainer

        // Vertical scrolling is turned off for the list's own layout manager.
        val layoutManager: LinearLayoutManager = object : LinearLayoutManager(this) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        timeSheetListView.layoutManager = layoutManager
        val divider = DividerItemDecoration(this, layoutManager.orientation)
        val dividerDrawable: Drawable? = ContextCompat.getDrawable(this, R.drawable.widget_recycler_item_divider)
        // If the divider drawable doesn't resolve, the decoration keeps its default divider.
        if (dividerDrawable != null) {
            divider.setDrawable(dividerDrawable)
        }

        timeSheetListView.addItemDecoration(divider)

        retryButton.setOnClickListener { loadTimeSheets(0L, true) }
        calendarButton.setOnClickListener {
            // The picker opens on the shown week's start, or on today if no week is set yet. The
            // picker's months are 0-based and Joda's are 1-based, so March is passed as 2.
            val date = weekStartDate ?: dateService.currentDate
            DatePickerDialog(this, this, date.year, date.monthOfYear - 1, date.dayOfMonth).show()
        }
        backArrow.setOnClickListener {
            // Moving by whole weeks keeps the date on the work-week start day, so it needs no
            // realignment.
            weekStartDate = weekStartDate?.minusWeeks(1)
            loadTimeSheets(900000L, true)
        }
        forwardArrow.setOnClickListener {
            weekStartDate = weekStartDate?.plusWeeks(1)
            loadTimeSheets(900000L, true)
        }
        submitTimeSheetButton.setOnClickListener(WeekViewButtonClickListener(this, 2))
        undoButton.setOnClickListener(WeekViewUndoClickListener(this, 2))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The item is inflated only once per menu. It starts hidden and disabled and is shown only
        // if the profile allows editing timesheets.
        if (menu.findItem(R.id.menu_item_add_time) == null) {
            menuInflater.inflate(R.menu.menu_add_time, menu)
            menu.findItem(R.id.menu_item_add_time)?.run {
                isVisible = false
                // Enabled always follows visibility, so a hidden item can't be triggered.
                isEnabled = isVisible

                // getting user profile and workweek days
                sessionStorageService.loginProfile?.veritimeProfile?.run { userProfile = this }
                workWeekStartDay = userProfile?.dayIndexOfCurrentWorkWeek ?: 0

                if (userProfile?.permittedToEditTimeSheets == true) {
                    isVisible = true
                    isEnabled = isVisible
                }
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        // onMonthSet months are 0-based, so month + 1 gives Joda's month. The picked date is then
        // snapped back to its work-week start with the same rule as onContentReady, e.g. a
        // Wednesday with a Monday start gives the Monday two days earlier.
        with(LocalDate(year, month + 1, dayOfMonth)) {
            var diff: Int = dayOfWeek - workWeekStartDay
            weekStartDate = if (diff >= 0) minusDays(diff) else minusDays(diff + 7)
            loadTimeSheets(900000L, true)
        }
    }

    /**
     * The home button goes back, and the add-time item opens the entry screen. Any other item goes
     * to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = if(item.itemId == android.R.id.home) {
        this.onBackButtonPressed()
        true
    } else if (item.itemId == R.id.menu_item_add_time) {
        analyticsService.logNavigationClick(resources, R.string.key_add_time_event, R.string.value_add_time_from_week_view)

        val i = Intent(this, AddTimeEntryActivity::class.java)
        // The extra carries the shown week's start, which may still be null.
        i.putExtra("time_entry_activity_date_in", weekStartDate)
        addTimeEntryLauncher.launch(i)
        true
    } else {
        super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // A pending refresh loads the week without cached data once;
        // otherwise data up to 15 minutes old may be used.
        if (refreshOnResume) {
            // The second argument is false here, unlike the other callers.
            loadTimeSheets(0, false)
            refreshOnResume = false
        } else {
            loadTimeSheets(900000L, true)
        }
    }

    override fun onItemClick(position: Int) {
        // The position indexes adapter.weekSummaries. adapter is lateinit, so a click before it is
        // assigned throws.
        val date = adapter.weekSummaries[position]
        val i = Intent(this@TimeSheetsWeekViewActivity, TimeSheetsDayViewActivity::class.java)
        i.putExtra("selectedWeekSummaryDate", LocalDate(date.date))
        // Whatever the day screen returns, its callback sets refreshOnResume, so the week reloads
        // uncached when this screen resumes.
        dayViewLauncher.launch(i)
    }

    companion object {
        const val initialRequestCode = 0
    }
}
