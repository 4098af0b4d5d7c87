/*
 * Lets a worker submit a day's or a week's timesheets, or undo a submission, for dates passed in
 * by the launching intent. onCreate reads the dates, totals and per-role minutes from extras,
 * fills in the totals and sets up the click listeners. It then builds selectedFlags, which runs
 * parallel to weekSummaryDateList and marks the one matching date for a single-day launch, or
 * every date for a week launch. onResume switches between submit and undo controls using isUndo
 * and the profile's confirmation and signature rules, and it counts the qualifying timesheets
 * among the flagged dates. Submit and undo both send the flagged dates to TimeSheetService; on
 * success they open the success screen through submitResultLauncher, and on error they go through
 * showBffError.
 */
package com.symezo.frontlinemobile.feature.timesheets.activity

import android.widget.Toast
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.symezo.common.view.AppToast
import com.symezo.common.view.FLDialog
import com.symezo.common.view.FLProgressBar
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.activity.BaseActivity
import com.symezo.frontlinemobile.databinding.ActivityTimesheetsSubmissionBinding
import com.symezo.frontlinemobile.model.BFFErrorThrowable
import com.symezo.frontlinemobile.model.RoleMinutes
import com.symezo.frontlinemobile.model.WeekSummaryDate
import com.symezo.frontlinemobile.service.TimeSheetService
import com.symezo.frontlinemobile.util.CompatUtils
import com.symezo.frontlinemobile.util.ProjectConstants
import com.symezo.frontlinemobile.util.FromResourceStringFetcher
import app.activity.contract.PassthroughIntentContract
import app.helper.createRoleMinutesView
import app.helper.formatDuration
import app.helper.formatHoursMinutes
import javax.inject.Inject
import org.joda.time.LocalDate
import com.symezo.frontlinemobile.model.WeekSummary
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import io.reactivex.Maybe

class TimeSheetsSubmissionActivity : BaseActivity() {

    /**
     * Injected in onCreate before any listener that calls it can run.
     */
    @Inject
    lateinit var timeSheetService: TimeSheetService
    /**
     * Dates from the "weekSummaryDates" extra, or null if absent. They are forwarded to the
     * week-view and success screens, and the add-time result checks them to see whether the
     * returned day is new.
     */
    internal var weekSummaryDates: ArrayList<WeekSummaryDate>? = null
    /**
     * Same list reference as weekSummaryDates, assigned at the end of onCreate; the positions in
     * selectedFlags refer to this list.
     */
    private var weekSummaryDateList: ArrayList<WeekSummaryDate>? = null
    /**
     * Non-null only for a single-day launch. It picks the "day total" label and limits selection
     * to the one matching date.
     */
    private var weekSummaryDate: WeekSummaryDate? = null
    /**
     * One flag per entry of weekSummaryDateList. It is null when no list was passed, and
     * getSelectedWeekSummaryDates then returns an empty list.
     */
    internal var selectedFlags: BooleanArray? = null
    /**
     * Read from the "isUndo" extra; it chooses the undo or the submit controls and which timesheet
     * statuses are counted.
     */
    internal var isUndo = false
    /**
     * Both totals come from intent extras, default to 0, and are rendered with the profile's
     * duration format.
     */
    private var dayWeekTotal: Int = 0
    private var scheduleAmount: Int = 0
    private lateinit var selectionContainer: RelativeLayout
    private lateinit var numberOfDaysSelected: TextView
    private lateinit var numberOfTimesheetsSelected: TextView
    internal lateinit var timesheetsComments: EditText
    internal lateinit var userPin: EditText
    internal lateinit var checkBox: CheckBox
    internal lateinit var submitButton: Button
    private lateinit var undoSubmission: Button
    private lateinit var divider: View
    private lateinit var digitalSignatureContainer: RelativeLayout
    internal lateinit var progressBar: FLProgressBar
    private lateinit var dayWeekWorkContainer: RelativeLayout
    private lateinit var dayWeekTotalLabelTv: TextView
    private lateinit var dayWeekTotalValueTv: TextView
    private lateinit var scheduleAmountTv: TextView
    private lateinit var timesheetSubmissionTeacherRl: LinearLayout
    private lateinit var cancelTv: TextView
    private var roleMinutes: ArrayList<RoleMinutes>? = null
    /**
     * Stays -1 until onCreateOptionsMenu or onResume copies the value from the profile; the submit
     * validator receives it.
     */
    internal var dayIndexOfCurrentWorkWeek: Int = -1

    override fun getScreenName(): String {
        return getString(R.string.timesheets_submission_tracking_screen_name)
    }

    /**
     * Shared by the week-view and success screens. When they report RESULT_OK this screen finishes
     * too, so the user skips back past it; any other result code leaves it open.
     */
    internal val submitResultLauncher = registerForActivityResult(PassthroughIntentContract()) { result ->
        if (result.resultCode == RESULT_OK) {
            finish()
        }
    }

    /**
     * Returns a new list holding the entries whose flag is set, in list order. For example, flags
     * [false, true, true] over Mon, Tue, Wed give [Tue, Wed]. Indexing assumes the flags and the
     * list have the same length, which holds because onCreate sizes the flags from the list.
     */
    internal fun getSelectedWeekSummaryDates(): ArrayList<WeekSummaryDate> {
        val selected = ArrayList<WeekSummaryDate>()

        selectedFlags?.let {
            for ((index, weekSummaryDateFlag) in it.withIndex()) {
                if (weekSummaryDateFlag) {
                    weekSummaryDateList?.let {
                        selected.add(it[index])
                    }
                }
            }
        }

        return selected
    }

    /**
     * Handles the add-time screen's result and forwards an update to whoever launched this screen.
     * Only RESULT_OK is acted on; any other result keeps this screen open unchanged.
     */
    private val addTimeResultLauncher = registerForActivityResult(PassthroughIntentContract()) { result ->
        if (result.resultCode == RESULT_OK) {
            val updatedDay = WeekSummaryDate(
                result.data?.getSerializableExtra("date_out") as LocalDate, null
            )
            // With known dates, the update goes back either as the single day, when its date is
            // already listed, or as the merged list. With no dates, the screen finishes without
            // setting a result.
            if (!weekSummaryDates.isNullOrEmpty()) {
                var isDateExists = false
                for (date in weekSummaryDates!!) {
                    if (date.date.equals(updatedDay.date)) {
                        isDateExists = true
                        break
                    }
                }
                if (isDateExists) returnUpdatedWeekSummaryDate(updatedDay)
                else {
                    val newDates = ArrayList<WeekSummaryDate>()
                    newDates.addAll(weekSummaryDates!!)
                    newDates.add(updatedDay)
                    // Sorts by each day's start-of-day millis so the added day falls into calendar
                    // order. For example, existing Mon and Wed plus a new Tue become Mon, Tue,
                    // Wed.
                    newDates.sortBy { weekSummaryDate: WeekSummaryDate ->
                        LocalDate.fromDateFields(weekSummaryDate.date)
                            .toDateTimeAtStartOfDay()
                            .millis
                    }
                    returnUpdatedWeekSummaryDate(newDates)
                }
            } else {
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (application as FLApplication).mainComponent.inject(this)
        val binding = ActivityTimesheetsSubmissionBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        // Find all of the views in the layout
        selectionContainer = binding.timesheetSelectionContainer
        numberOfDaysSelected = binding.numberOfDaysSelected
        numberOfTimesheetsSelected = binding.numberOfTimesheetsSelected
        timesheetsComments = binding.timesheetsCommentEditText
        userPin = binding.userPinText
        checkBox = binding.submitTimeSheetsCheckbox
        submitButton = binding.submitTimeSheetsButton
        undoSubmission = binding.undoTimeSheetsButton
        divider = binding.digitSignatureDivider
        digitalSignatureContainer = binding.digitalSignatureContainer
        progressBar = binding.timeSheetSubmitProgressBar
        dayWeekWorkContainer = binding.timesheetSubmissionDayWeekWorkRl
        dayWeekTotalLabelTv = binding.timesheetSubmissionDayWeekTv
        dayWeekTotalValueTv = binding.timesheetSubmissionTotalAmountTv
        scheduleAmountTv = binding.timesheetSubmissionScheduledAmountTv
        timesheetSubmissionTeacherRl = binding.timesheetSubmissionTeacherRl
        cancelTv = binding.timesheetSubmissionCancelTv

        // Extract serializable stuff from intent
        weekSummaryDates = CompatUtils.getSerializableExtraCompat(intent, "weekSummaryDates", ArrayList::class.java) as ArrayList<WeekSummaryDate>?

        weekSummaryDate = CompatUtils.getSerializableExtraCompat(intent, "weekSummaryDate", WeekSummaryDate::class.java) as WeekSummaryDate?

        isUndo = intent.getBooleanExtra("isUndo", false)
        // Missing total extras default to 0, which is shown as a zero duration.
        dayWeekTotal = intent.getIntExtra("weekSummaryDayWeekTotal", 0)
        scheduleAmount = intent.getIntExtra("weekSummaryScheduleAmount", 0)
        roleMinutes = CompatUtils.getSerializableExtraCompat(intent, "weekSummaryHoursPerRole", ArrayList::class.java) as ArrayList<RoleMinutes>?

        val profile = sessionStorageService.loginProfile
        // Without a login profile or a veritime profile, the totals and role rows keep their
        // layout defaults.
        if (profile != null) {
            val userProfile = profile.veritimeProfile
            if (userProfile != null) {
                val durationFormat = userProfile.durationFormatType
                // The formatter yields a visible string and a spoken string; the visible one
                // becomes the text and the spoken one becomes the contentDescription.
                val scheduledDuration = formatDuration(durationFormat, scheduleAmount, FromResourceStringFetcher(resources))
                scheduleAmountTv.text = String.format(getString(R.string.timesheet_total_scheduled_hours_format),
                    getString(R.string.scheduled), scheduledDuration.displayString)

                scheduleAmountTv.contentDescription = String.format(getString(R.string.timesheet_total_scheduled_hours_format),
                    getString(R.string.scheduled), scheduledDuration.accessibilityString)

                val dayWeekDuration = formatDuration(durationFormat, dayWeekTotal, FromResourceStringFetcher(resources))
                dayWeekTotalValueTv.text = dayWeekDuration.displayString
                val totalLabel = if (weekSummaryDate != null) getString(R.string.day_total) else getString(R.string.week_total)
                dayWeekTotalLabelTv.text = totalLabel

                // Merges the total, a pause string and the scheduled amount into one description
                // so a screen reader reads the container in a single pass.
                dayWeekWorkContainer.contentDescription = String.format(getString(R.string.timesheet_summary_content_description_format), totalLabel, dayWeekDuration.accessibilityString,
                    getString(R.string.accessibility_talk_back_pause), getString(R.string.scheduled),
                    scheduledDuration.accessibilityString)

                val hoursPerRole = roleMinutes
                // Clears old rows first so the container holds only the rows added below.
                timesheetSubmissionTeacherRl.removeAllViews()
                if (!hoursPerRole.isNullOrEmpty()) {
                    // Roles are only listed when there is more than one
                    if (hoursPerRole.size == 1) {
                        // A single role is hidden; a null or empty list keeps the visibility from
                        // the layout.
                        timesheetSubmissionTeacherRl.visibility = View.GONE
                    } else {
                        timesheetSubmissionTeacherRl.visibility = View.VISIBLE
                        for (roleHoursLabel in hoursPerRole) {
                            val labelLl = createRoleMinutesView(this, roleHoursLabel, durationFormat)
                            timesheetSubmissionTeacherRl.addView(labelLl)
                        }
                    }
                }
            }
        }
        // Click listeners
        selectionContainer.setOnClickListener {
            // In the submit flow this opens the week view with the day or the week, whichever is
            // present, so the selection can be changed. In the undo flow it only closes this
            // screen.
            if (!isUndo) {
                analyticsService.logNavigationClick(resources, R.string.key_view_all_recorded_time_event, R.string.value_time_sheets_back_to_week_summary)
                val intent = Intent(this, TimeSheetsWeekViewActivity::class.java)
                if (weekSummaryDate != null) {
                    intent.putExtra("weekSummaryDate", weekSummaryDate)
                } else if (weekSummaryDates != null) {
                    intent.putExtra("weekSummaryDates", weekSummaryDates)
                }
                intent.putExtra("isUndo", isUndo)
                submitResultLauncher.launch(intent)
            } else {
                finish()
            }
        }

        submitButton.setOnClickListener {
            analyticsService.logNavigationClick(resources, R.string.key_submit_time_sheets_event, R.string.value_submit_time_sheets)
            // Checks the flagged dates against dayIndexOfCurrentWorkWeek. Any timesheet it reports
            // blocks the request and shows the off-days dialog instead.
            val validator = SubmittedTimesheetsValidator(selectedWeekSummaryDates = getSelectedWeekSummaryDates(), dayIndexOfCurrentWorkWeek = dayIndexOfCurrentWorkWeek)
            val unsubmittableTimesheets = validator.findUnsubmittableTimesheets()
            if (unsubmittableTimesheets.isNotEmpty()) {
                showTimesheetsFoundOnSystemOffDaysDialog(resources)
            } else {
                // The progress bar is hidden again only on the error path, in showBffError;
                // success moves on to another screen.
                progressBar.visibility = View.VISIBLE
                // The non-null assertion throws if the login profile is gone.
                // getSelectedWeekSummaryDates is called again here and returns a fresh list from
                // the same flags.
                timeSheetService.submitTimesheets(workerPersonnelId = sessionStorageService.loginProfile!!.workerPersonnelId,
                    comment = timesheetsComments.text.toString(),
                    weekSummaryDates = getSelectedWeekSummaryDates(),
                    onSuccess = {
                        val intent = Intent(this, SubmissionSuccessfulActivity::class.java)
                        intent.putExtra(ProjectConstants.UPDATED_WEEK_SUMMARY, it)
                        intent.putExtra("weekSummaryDates", weekSummaryDates)
                        if (weekSummaryDate != null) {
                            intent.putExtra("weekSummaryDate", weekSummaryDate)
                        }
                        submitResultLauncher.launch(intent)
                    },
                    onError = {
                        showBffError(this, it)
                    }
                )
            }
        }

        // Undo skips the off-day validation and otherwise matches the submit flow, including the
        // success-screen launch and the error handling.
        undoSubmission.setOnClickListener {
            progressBar.visibility = View.VISIBLE
            timeSheetService.undoSubmission(workerPersonnelId = sessionStorageService.loginProfile!!.workerPersonnelId,
                comment = timesheetsComments.text.toString(),
                weekSummaryDates = getSelectedWeekSummaryDates(),
                onSuccess = {
                    val intent = Intent(this, SubmissionSuccessfulActivity::class.java)
                    intent.putExtra(ProjectConstants.UPDATED_WEEK_SUMMARY, it)
                    intent.putExtra("weekSummaryDates", weekSummaryDates)
                    if (weekSummaryDate != null) {
                        intent.putExtra("weekSummaryDate", weekSummaryDate)
                    }
                    submitResultLauncher.launch(intent)
                },
                onError = {
                    showBffError(this, it)
                }
            )
        }

        // Makes the submit button's enabled state follow the confirmation box. onResume also reads
        // isChecked so the state stays in step after resuming.
        checkBox.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
            // The CheckBox is only shown in the normal submit flow
            submitButton.isEnabled = isChecked
        }

        // In undo mode, cancel closes the screen. Otherwise it opens the week view in
        // edit-submissions mode with isUndo set. That uses startActivity, so no result comes back
        // and this screen stays on the stack.
        cancelTv.setOnClickListener {
            if (isUndo) {
                finish()
            } else {
                // Show timesheet submission selection screen
                val intent = Intent(this, TimeSheetsWeekViewActivity::class.java)
                if (weekSummaryDate != null) {
                    intent.putExtra("weekSummaryDate", weekSummaryDate)
                } else if (weekSummaryDates != null) {
                    intent.putExtra("weekSummaryDates", weekSummaryDates)
                }
                intent.putExtra("isUndo", true)
                intent.putExtra(ProjectConstants.ENTER_MODE, TimeSheetsWeekEnterMode.EDIT_TIMESHEET_SUBMISSIONS)
                startActivity(intent)
            }
        }

        // Now do some initialization for the "dates" view
        weekSummaryDateList = weekSummaryDates
        // The flags start all false, and are null when no date list was passed.
        selectedFlags = weekSummaryDateList?.size?.let { BooleanArray(it) }
        // For a single-day launch, only the entry with the same date is flagged. For example,
        // Mon–Fri with Wed gives [F, F, T, F, F]. If no entry matches, nothing is flagged and the
        // counts show zero. A week launch flags every entry.
        if (weekSummaryDate != null) {
            val selectedDate = weekSummaryDate
            var index = -1
            if (weekSummaryDates != null) {
                for ((i, weekSummaryDate) in weekSummaryDates!!.withIndex()) {
                    if (weekSummaryDate.date == selectedDate!!.date) {
                        index = i
                        break
                    }
                }
            }
            if (index != -1) {
                if (selectedFlags != null) {
                    selectedFlags!![index] = true
                }
            }
        } else {
            if (weekSummaryDateList != null) {
                for (i in weekSummaryDateList!!.indices) {
                    if (selectedFlags != null) {
                        selectedFlags!![i] = true
                    }
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the add-time menu only once
        if (menu.findItem(R.id.menu_item_add_time) == null) {
            menuInflater.inflate(R.menu.menu_add_time, menu)
            val addTimeMenu = menu.findItem(R.id.menu_item_add_time)
            if (addTimeMenu != null) {
                addTimeMenu.isEnabled = false
                addTimeMenu.isVisible = false
                val profile = sessionStorageService.loginProfile
                if (profile != null) {
                    val userProfile = profile.veritimeProfile
                    if (userProfile != null) {
                        dayIndexOfCurrentWorkWeek = userProfile.dayIndexOfCurrentWorkWeek
                        if (userProfile.permittedToEditTimeSheets) {
                            addTimeMenu.isEnabled = true
                            addTimeMenu.isVisible = true
                        }
                    }
                }
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Returns true for every item, even ones not handled here. Add-time passes along the
     * "selectedWeekSummaryDate" extra from this screen's own intent, which may be null.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackButtonPressed()
                return true
            }
            R.id.menu_item_add_time -> {
                val date = CompatUtils.getSerializableExtraCompat(intent, "selectedWeekSummaryDate", LocalDate::class.java) as LocalDate?
                analyticsService.logNavigationClick(resources, R.string.key_add_time_event, R.string.value_add_time_from_submission)
                val intent = Intent(this, AddTimeEntryActivity::class.java)
                intent.putExtra("time_entry_activity_date_in", date)
                addTimeResultLauncher.launch(intent)
            }
        }
        return true
    }

    /**
     * Both overloads store the update under UPDATED_WEEK_SUMMARY, set RESULT_OK and finish. The
     * caller tells the merged list apart from a single day by the type of the extra.
     */
    private fun returnUpdatedWeekSummaryDate(weekSummaryDatesUpdated: ArrayList<WeekSummaryDate>) {
        val resultIntent = Intent()
        resultIntent.putExtra(ProjectConstants.UPDATED_WEEK_SUMMARY, weekSummaryDatesUpdated)
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    private fun returnUpdatedWeekSummaryDate(date: WeekSummaryDate) {
        val resultIntent = Intent()
        resultIntent.putExtra(ProjectConstants.UPDATED_WEEK_SUMMARY, date)
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    /**
     * Runs on every resume, so the title, control visibility and selection counts are rebuilt when
     * the user comes back from other screens.
     */
    override fun onResume() {
        super.onResume()
        if (isUndo) {
            supportActionBar?.setTitle(R.string.undo_submission)
        } else {
            supportActionBar?.setTitle(R.string.submit_timesheets_title)
        }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)

        // Lets the comment field wrap onto as many lines as needed instead of scrolling sideways.
        timesheetsComments.setMaxLines(Int.MAX_VALUE)
        timesheetsComments.setHorizontallyScrolling(false)

        // First resets to the undo layout with submit disabled; the block below overrides this for
        // the submit flow.
        divider.visibility = View.GONE
        submitButton.visibility = View.GONE
        undoSubmission.visibility = View.VISIBLE
        digitalSignatureContainer.visibility = View.GONE
        checkBox.visibility = View.GONE
        submitButton.isEnabled = false

        if (!isUndo) {
            divider.visibility = View.VISIBLE
            submitButton.visibility = View.VISIBLE
            undoSubmission.visibility = View.GONE
            checkBox.visibility = View.GONE
            digitalSignatureContainer.visibility = View.GONE
            var submittable = true
            val profile = sessionStorageService.loginProfile
            val userProfile = profile?.veritimeProfile
            if (userProfile != null) {
                dayIndexOfCurrentWorkWeek = userProfile.dayIndexOfCurrentWorkWeek
                // When confirmation is required, the checkbox is shown and submit is enabled only
                // if it is already checked. Otherwise submit is enabled outright.
                if (userProfile.requiredToConfirmTimesheetSubmission) {
                    checkBox.visibility = View.VISIBLE
                    submittable = checkBox.isChecked
                }
                if (userProfile.requiredToDigitallySignTimesheets) {
                    digitalSignatureContainer.visibility = View.VISIBLE
                }
            } else {
                // The submit flow cannot go on without a veritime profile, so the screen closes
                // with an error toast and the counting below is skipped.
                finish()
                AppToast.showResourceToast(this, R.string.unexpected_error, Toast.LENGTH_SHORT)
                return
            }
            submitButton.isEnabled = submittable
        }
        // Counts only the timesheets that the current flow can act on: Pending or Rejected for
        // submit, Submitted for undo. A day counts once if any of its timesheets qualifies. For
        // example, a day with one Pending and one Submitted timesheet, in submit mode, adds 1 day,
        // 1 timesheet and that timesheet's paid minutes.
        var submittableTimesheets = 0
        var submittableTimesheetMinutes = 0
        var submittableDays = 0
        val selectedWeekSummaryDates: List<WeekSummaryDate> = getSelectedWeekSummaryDates()
        for (weekSummaryDate in selectedWeekSummaryDates) {
            var dateSubmittableTimesheets = false
            for (timesheet in weekSummaryDate.timesheets) {
                val status = timesheet.statusDescription
                val isNormalSubmission = !isUndo && ("Pending" == status || "Rejected" == status) // Rejected can occur in the normal submission flow
                val isUndoSubmission = isUndo && "Submitted" == status
                if (isNormalSubmission || isUndoSubmission) {
                    submittableTimesheetMinutes += timesheet.totalEventPaidTimeInMinutes
                    submittableTimesheets++
                    dateSubmittableTimesheets = true
                }
            }
            if (dateSubmittableTimesheets) {
                submittableDays++
            }
        }
        // Packs days, timesheets and minutes in that order; the reads below rely on the indices 0,
        // 1 and 2.
        val data = intArrayOf(submittableDays, submittableTimesheets, submittableTimesheetMinutes)
        val numDays = data[0]
        val numTimesheets = data[1]
        val sessionDataHelper = FromResourceStringFetcher(resources)
        val time = formatHoursMinutes(data[2], sessionDataHelper)
        // The counts pick the plural form and also fill in the number, so "1 day" and "3 days"
        // read correctly.
        val displayString: String = resources.getQuantityString(R.plurals.days_selected_format,
            numDays,
            numDays)
        val displayStringTimesheets = resources.getQuantityString(R.plurals.timesheets_selected_format,
            numTimesheets,
            numTimesheets,
            time.displayString)

        // Uses the spoken form of the duration so a screen reader does not read the compact
        // display format aloud.
        val accessibilityTimesheets = resources.getQuantityString(R.plurals.timesheets_selected_format_accessibility,
            numTimesheets,
            numTimesheets,
            time.accessibilityString)
        numberOfTimesheetsSelected.text = displayStringTimesheets
        numberOfTimesheetsSelected.contentDescription = accessibilityTimesheets
        numberOfDaysSelected.text = displayString
    }

    private fun showTimesheetsFoundOnSystemOffDaysDialog(resources: Resources) {
        // Informational only; the submission has already been stopped by the submit listener.
        FLDialog.show(
            this,
            resources.getString(R.string.timesheets_found_on_system_off_days_title),
            resources.getString(R.string.timesheets_found_on_system_off_days_description),
            resources.getString(R.string.ok)
        )
    }

    /** Reloads the week starting at weekStart once a submission or undo has gone through. */
    internal fun splitActionAndRefreshWeek(tokenResponseVO: TokenResponseVO, weekStart: LocalDate): Maybe<WeekSummary> =
        timeSheetService.observeWeekSummary(tokenResponseVO, weekStart.toDate(), 0L, true).firstElement()

    companion object {
        // Expects e to be a BFFErrorThrowable. It hides the progress bar shown by submit or undo,
        // then shows the error text from the activity's resources as a short toast.
        internal fun showBffError(activity: TimeSheetsSubmissionActivity, e: Throwable) {
            activity.progressBar.visibility = View.GONE
            val errorText = (e as BFFErrorThrowable).getBFFErrorString(activity.resources)
            AppToast.showTextToast(activity, errorText, Toast.LENGTH_SHORT)
        }
    }
}
