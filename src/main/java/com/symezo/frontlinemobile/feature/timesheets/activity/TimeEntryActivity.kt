/*
 * Base screen for editing one time clock event of a timesheet: its date, location and shift type,
 * event type, in and out times, and in and out comments. Subclasses decide the initial selection,
 * how a selection is written back, which spinners are enabled, and how data is reloaded and saved.
 * Picking a date stores it on the timesheet and calls fetchLocationShiftTypes, which blocks
 * touches, loads the options for that one date and fills both spinners. Picking a time writes
 * event.clockIn or clockOut, and comment edits flow through text watchers into the event. Each
 * change calls updateSaveButton, which shows Save only when the profile's required times are
 * filled in.
 */
package com.symezo.frontlinemobile.feature.timesheets.activity

import org.joda.time.format.DateTimeFormatterBuilder
import android.animation.LayoutTransition
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.ScrollView
import android.widget.TextView
import android.widget.TimePicker
import androidx.appcompat.app.AlertDialog
import androidx.core.util.Pair
import com.symezo.common.view.FLContentLoadingProgressBar
import com.symezo.common.view.FLOneLineSpinner
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.activity.BaseActivity
import com.symezo.frontlinemobile.feature.premium.ui.CaseClickListener
import com.symezo.frontlinemobile.feature.premium.ui.SwitchClickListener
import com.symezo.frontlinemobile.feature.timesheets.model.EventType
import com.symezo.frontlinemobile.feature.timesheets.model.LocationShiftType
import com.symezo.frontlinemobile.model.TATimesheet
import com.symezo.frontlinemobile.model.TAUserProfile
import com.symezo.frontlinemobile.model.TimeSheetTimeClockEvent
import com.symezo.frontlinemobile.service.CalendarSyncTask
import com.symezo.frontlinemobile.service.TimeSheetService
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import com.symezo.frontlinemobile.view.FLTwoLineSpinner
import app.analytics.DateTimeUtils
import app.dialogs.DismissClickListener
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.modal.DialogClickListener
import com.symezo.frontlinemobile.dialogfragment.TimePickerFragment
import app.util.DateUtils
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import org.joda.time.LocalTime

abstract class TimeEntryActivity : BaseActivity(), DatePickerDialog.OnDateSetListener, TimePickerFragment.Listener {
    protected lateinit var container: ScrollView
    /**
     * Timesheet and event being edited; they must be set before any spinner, picker or comment
     * callback runs, since those write into them directly.
     */
    internal lateinit var timesheet: TATimesheet
    internal lateinit var event: TimeSheetTimeClockEvent
    /**
     * Set by the in or out cell click listener before the picker opens, read in onTimeSet to
     * decide which field receives the time, and cleared again in onDismiss.
     */
    var isEditingInTime: Boolean = false
    var isEditingOutTime: Boolean = false
    /**
     * True when the text in the matching comment field differs from the comment the entry was
     * loaded with; the watchers keep these up to date.
     */
    protected var isInCommentChanged: Boolean = false
    protected var isOutCommentChanged: Boolean = false
    /**
     * Comments the entry was loaded with. The watchers compare typed text against these, while new
     * text goes into event.inComment and event.outComment.
     */
    protected var inComment: String? = null
    protected var outComment: String? = null
    /**
     * isResumed is set in onResume; both flags are cleared together once a location/shift type
     * load finishes, whether it succeeds or fails.
     */
    private var isResumed: Boolean = false
    private var isShiftTypesPending: Boolean = false
    /**
     * Other events used by the save check for a matching clock-in time; when null, that check is
     * skipped.
     */
    protected var timeClockEvents: List<TimeSheetTimeClockEvent>? = null

    internal lateinit var timeSheetService: TimeSheetService
    protected lateinit var dateTimeUtils: DateTimeUtils

    /**
     * Both items stay null until onCreateOptionsMenu runs, so updateSaveButton does nothing before
     * the menu exists.
     */
    internal var saveMenuItem: MenuItem? = null
    internal var saveProgressMenuItem: MenuItem? = null

    protected lateinit var dateCell: ViewGroup
    protected lateinit var dateOfTimeEntry: TextView
    protected lateinit var dateChevron: TextView

    protected lateinit var locationShiftTypeProgressBar: FLContentLoadingProgressBar
    protected lateinit var locationShiftTypeSpinner: FLTwoLineSpinner
    protected lateinit var eventTypeSpinner: FLOneLineSpinner
    /**
     * Options for the selected date. The position of each item here is also its index in the
     * location/shift spinner and the value of selection[0].
     */
    protected lateinit var locationShiftTypeList: List<LocationShiftType>
    protected lateinit var eventTypeList: List<EventType>

    protected lateinit var inCell: ViewGroup
    protected lateinit var outCell: ViewGroup
    protected lateinit var inTime: TextView
    protected lateinit var outTimeRequiredLabel: TextView
    protected lateinit var outTime: TextView
    protected lateinit var inChevron: TextView
    protected lateinit var outChevron: TextView
    protected lateinit var inCommentTextView: TextView
    protected lateinit var outCommentTextView: TextView
    internal lateinit var deleteEventButton: TextView

    /**
     * Set to false while location/shift types load; dispatchTouchEvent then consumes every touch.
     */
    internal var isTouchEnabled: Boolean = true

    /**
     * Reads the loaded inComment but writes event.inComment, so the changed flag always compares
     * against the original text and not the last edit.
     */
    private val inCommentWatcher = object : CommentWatcher() {
        override var comment: String?
            get() = inComment
            set(comment) {
                event.inComment = comment
            }

        override var isCommentChanged: Boolean
            set(commentChanged) {
                isInCommentChanged = commentChanged
            }
            get() = isInCommentChanged
    }

    private val outCommentWatcher = object : CommentWatcher() {
        override var comment: String?
            get() = outComment
            set(comment) {
                event.outComment = comment
            }

        override var isCommentChanged: Boolean
            set(commentChanged) {
                isOutCommentChanged = commentChanged
            }
            get() = isOutCommentChanged
    }

    /**
     * Each cell marks which time is being edited, then opens the picker on that cell's current
     * text.
     */
    private val inCellClickListener = View.OnClickListener {
        isEditingInTime = true
        showTimePicker(inTime.text)
    }

    private val outCellClickListener = View.OnClickListener {
        isEditingOutTime = true
        showTimePicker(outTime.text)
    }

    /**
     * Opens the time picker on the field's time. An empty field opens it without argTime;
     * other text must match "h:mm a", e.g. "9:05 AM".
     */
    private fun showTimePicker(text: CharSequence?) {
        val bundle = Bundle()
        if (text != null && text.toString().isNotEmpty()) {
            bundle.putSerializable("argTime", LocalTime.parse(text.toString(), DateTimeFormatterBuilder().appendPattern("h:mm a").toFormatter()))
        }
        val timePickerFragment = TimePickerFragment()
        timePickerFragment.arguments = bundle
        timePickerFragment.show(supportFragmentManager, "TimePickerFragment")
    }

    override fun getScreenName(): String {
        return getString(R.string.timesheets_event_tracking_screen_name)
    }

    /**
     * Shared watcher logic; subclasses bind comment and isCommentChanged to the in or out fields.
     */
    private abstract inner class CommentWatcher : TextWatcher {
        open abstract var comment: String?
        open abstract var isCommentChanged: Boolean

        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
            // Do nothing
        }

        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            // Do nothing
        }

        /**
         * Deleting a character from the Editable runs the watchers again. The return therefore
         * leaves the rest of the work, including any further newlines, to that nested call.
         */
        override fun afterTextChanged(editable: Editable?) {
            if (editable != null) {
                // Comments are single-line: a typed newline is removed again
                for (i in editable.length - 1 downTo 0) {
                    if (editable[i] == '\n') {
                        editable.delete(i, i + 1)
                        return
                    }
                }

                // Original comment, captured before the setter writes the new text into the event.
                val comment = comment
                // Clearing the field counts as a change only if there was an original comment. For
                // example, clearing "late" gives true, while clearing a field that started null or
                // empty gives false. Either way the event comment becomes "".
                if (editable.toString().isEmpty()) {
                    isCommentChanged = comment != null && !comment.isEmpty()
                    this.comment = ""
                } else {
                    // Any non-empty text that differs from the original is a change. Typing text
                    // back to exactly the original resets the flag to false.
                    val editableString = editable.toString()
                    isCommentChanged = editableString != comment
                    this.comment = editableString
                }
            }

            // Runs even when editable is null, so Save visibility always reflects the latest
            // state.
            updateSaveButton()
        }
    }

    /**
     * Runs when the user picks a location/shift type: updates the timesheet's location and shift
     * ids, then rebuilds the event type spinner from the new option's event types.
     */
    private inner class LocationShiftTypeClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialogInterface: DialogInterface, which: Int) {
            // which indexes locationShiftTypeList in the order the options were built in
            // fetchLocationShiftTypes.
            val locationShiftType = locationShiftTypeList[which]
            timesheet.locationId = locationShiftType.locationId
            timesheet.shiftTypeId = locationShiftType.shiftTypeId

            // A null eventTypes keeps the previous eventTypeList, so the spinner is rebuilt from
            // the old event types.
            val eventTypes = locationShiftType.eventTypes
            if (eventTypes != null) {
                eventTypeList = eventTypes
            }

            val eventTypeList = ArrayList<String>()
            for (eventType in this@TimeEntryActivity.eventTypeList) {
                eventTypeList.add(eventType.description)
            }

            // The new item list is set without a selection, and event.eventTypeId is left
            // unchanged here.
            eventTypeSpinner.setItems(eventTypeList.toTypedArray(), isEventTypeEnabled(), EventTypeClickListener())
        }
    }

    /**
     * which indexes eventTypeList; only the chosen event type's id is stored on the event.
     */
    private inner class EventTypeClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialogInterface: DialogInterface, which: Int) {
            val eventType = eventTypeList[which]
            event.eventTypeId = eventType.id
        }
    }

    /**
     * Loads location/shift types and their event types for one date. While the request runs, both
     * spinners are hidden, the progress bar is shown and touches are blocked. Every outcome
     * re-enables touches: success does it here, and errors do it in showLoadError.
     */
    protected fun fetchLocationShiftTypes(date: Date?) {
        isTouchEnabled = false
        locationShiftTypeSpinner.visibility = View.GONE
        eventTypeSpinner.visibility = View.GONE
        locationShiftTypeProgressBar.visibility = View.VISIBLE
        mTokenManager.requestToken { tokenResponseVO: TokenResponseVO ->
            disposable.run {
                // Start and end date are the same, so the response map is expected to have exactly
                // one date key. Any other size is handled as a load error.
                add(
                    timeSheetService.getLocationShiftTypesEventTypesMappedByDate(date, date).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            { responses ->
                                if (responses.size != 1) {
                                    showLoadError()
                                    return@subscribe
                                }

                                // With exactly one key, the loop leaves that key's list in
                                // locationShiftTypes.
                                var locationShiftTypes: List<LocationShiftType>? = null
                                for (responseDate in responses.keys) {
                                    locationShiftTypes = responses[responseDate]
                                }

                                // Set here and cleared in the block below when isResumed is also
                                // set. Both flags are then false after each completed load that
                                // follows onResume.
                                isShiftTypesPending = true

                                if (locationShiftTypes != null) {
                                    this@TimeEntryActivity.locationShiftTypeList = locationShiftTypes
                                    // selection[0] is the location/shift index and selection[1] is
                                    // the event type index in that option's eventTypes.
                                    val selection = getInitialSelection(
                                        timesheet,
                                        event,
                                        locationShiftTypes
                                    )

                                    // A valid existing spinner choice overrides the subclass's
                                    // initial selection. A reload, for example after onResume
                                    // calls reloadData, therefore keeps what the user had picked.
                                    // An index of -1 or one past the list end is ignored.
                                    if (locationShiftTypeSpinner.selectedIndex > -1 &&
                                        locationShiftTypeSpinner.selectedIndex < locationShiftTypes.size) {
                                        selection[0] =
                                            locationShiftTypeSpinner.selectedIndex
                                    }

                                    // The event type index is kept only if it exists in the event
                                    // types of the chosen location/shift option. For example,
                                    // index 3 is dropped when that option has 2 event types.
                                    if (eventTypeSpinner.selectedIndex in locationShiftTypes[selection[0]].eventTypes.indices) {
                                        selection[1] = eventTypeSpinner.selectedIndex
                                    }

                                    // The subclass writes the final selection into the timesheet
                                    // and event before the spinners are populated.
                                    applySelection(
                                        timesheet,
                                        event,
                                        locationShiftTypes,
                                        selection
                                    )

                                    // eventTypeList follows the chosen option, and it is what
                                    // EventTypeClickListener later indexes.
                                    val eventTypes =
                                        locationShiftTypes[selection[0]].eventTypes
                                    if (eventTypes != null) {
                                        eventTypeList = eventTypes
                                    }

                                    val locationShiftSelection = selection[0]
                                    val locationShiftOptions: ArrayList<Pair<String, String>> =
                                        ArrayList()
                                    for (locationShiftType in locationShiftTypeList) {
                                        locationShiftOptions.add(
                                            Pair(
                                                locationShiftType.shiftTypeDescription,
                                                locationShiftType.locationDescription
                                            )
                                        )
                                    }
                                    // Items are set before setSelection, so the selection index
                                    // refers to the new list.
                                    locationShiftTypeSpinner.setItems(
                                        locationShiftOptions,
                                        LocationShiftTypeClickListener(),
                                        isLocationShiftTypeEnabled()
                                    )
                                    locationShiftTypeSpinner.setSelection(locationShiftSelection)

                                    val eventTypeSelection = selection[1]
                                    val eventTypeOptions: MutableList<String> =
                                        ArrayList()
                                    for (eventType in eventTypeList) {
                                        eventTypeOptions.add(eventType.description)
                                    }
                                    // The event type spinner is filled and selected 50 ms later on
                                    // its own message queue, after the location/shift spinner has
                                    // been set.
                                    eventTypeSpinner.postDelayed(
                                        {
                                            eventTypeSpinner.setItems(
                                                eventTypeOptions.toTypedArray(),
                                                isEventTypeEnabled(),
                                                EventTypeClickListener()
                                            )
                                            eventTypeSpinner.setSelection(eventTypeSelection)
                                        },
                                        50L
                                    )
                                }

                                // Runs even if locationShiftTypes is null; in that case the
                                // spinners are shown with whatever items they already had.
                                locationShiftTypeProgressBar.visibility = View.GONE
                                locationShiftTypeSpinner.visibility = View.VISIBLE
                                eventTypeSpinner.visibility = View.VISIBLE

                                isTouchEnabled = true
                                updateSaveButton()
                                updateOutTimeLabel()

                                if (isResumed && isShiftTypesPending) {
                                    isResumed = false
                                    isShiftTypesPending = false
                                }
                            },
                            {
                                // On a failed request, showLoadError clears the pending flag again
                                // if the activity was resumed.
                                isShiftTypesPending = true
                                showLoadError()
                            }
                        )
                )
            }
        }
    }

    protected abstract fun updateProfileSettings(veritimeProfile: TAUserProfile?)
    /**
     * Hides both spinners, re-enables touches, refreshes Save and the out-time label, then shows
     * an alert. The spinners stay hidden until a later load succeeds.
     */
    private fun showLoadError() {
        locationShiftTypeProgressBar.visibility = View.GONE
        locationShiftTypeSpinner.visibility = View.GONE
        eventTypeSpinner.visibility = View.GONE

        isTouchEnabled = true

        updateSaveButton()
        updateOutTimeLabel()

        val alertDialog = AlertDialog.Builder(this)
        alertDialog.setMessage(R.string.error_fetching_location_shift_type_event_type_message)
        alertDialog.setPositiveButton(R.string.ok, DialogClickListener(this, 7))
        alertDialog.create().show()

        if (isResumed && isShiftTypesPending) {
            isResumed = false
            isShiftTypesPending = false
        }
    }

    /**
     * Hides the required label first and then shows it again only when the profile requires in and
     * out times and the out time is empty. The cell's accessibility text is also set to either the
     * time or the no-out-time text.
     */
    protected fun updateOutTimeLabel() {
        val outTimeText = outTime.text
        outTimeRequiredLabel.visibility = View.GONE
        if (outTimeText == null || outTimeText.isEmpty()) {
            outCell.contentDescription = String.format(
                getString(R.string.out_time_accessibility_format),
                getString(R.string.no_out_time)
            )
        } else {
            outCell.contentDescription = String.format(
                getString(R.string.out_time_accessibility_format),
                outTimeText
            )
        }

        // With no login profile or no veritime profile, the out time is never marked required.
        val session = sessionStorageService.loginProfile

        val veritimeProfile = session?.veritimeProfile
        if (veritimeProfile != null) {
            if (veritimeProfile.requiredToProvideInAndOutTimes) {
                if (outTimeText == null || outTimeText.isEmpty()) {
                    outTimeRequiredLabel.visibility = View.VISIBLE
                    outCell.contentDescription = String.format(
                        getString(R.string.out_time_required_accessibility_format),
                        outTimeText
                    )
                }
            }
        }
    }

    protected abstract fun getInitialSelection(
            timesheet: TATimesheet, event: TimeSheetTimeClockEvent,
            locationShiftTypeList: List<LocationShiftType>): IntArray

    protected abstract fun applySelection(
            timesheet: TATimesheet, event: TimeSheetTimeClockEvent,
            locationShiftTypeList: List<LocationShiftType>, selection: IntArray)

    protected abstract fun isLocationShiftTypeEnabled(): Boolean

    protected abstract fun isEventTypeEnabled(): Boolean

    /**
     * The result is true unless the profile requires in and out times and either time text is
     * empty. A null profile always gives true.
     */
    protected open fun hasRequiredTimes(veritimeProfile: TAUserProfile?): Boolean {
        var hasRequiredTimes = true

        if (veritimeProfile != null && veritimeProfile.requiredToProvideInAndOutTimes) {
            if (TextUtils.isEmpty(inTime.text) || TextUtils.isEmpty(outTime.text)) {
                hasRequiredTimes = false
            }
        }

        return hasRequiredTimes
    }

    /**
     * Save is both enabled and shown only when required times are present, so a missing time hides
     * the button instead of just disabling it.
     */
    protected fun updateSaveButton() {
        val saveMenuItem: MenuItem? = saveMenuItem
        if (saveMenuItem != null && !isFinishing) {
            val session = sessionStorageService.loginProfile

            val veritimeProfile = session?.veritimeProfile
            if (veritimeProfile != null) {
                // Subclasses get the profile on every save-state refresh, before the
                // required-times check runs.
                updateProfileSettings(veritimeProfile)
            }

            val hasRequiredTimes = hasRequiredTimes(veritimeProfile)
            saveMenuItem.isEnabled = hasRequiredTimes
            saveMenuItem.isVisible = hasRequiredTimes
        }
    }

    // While location/shift types are loading, touches are consumed here
    override fun dispatchTouchEvent(motionEvent: MotionEvent): Boolean {
        return !isTouchEnabled || super.dispatchTouchEvent(motionEvent)
    }

    /**
     * Views and services must be set up here before any callback runs; most fields are lateinit
     * and would throw if read earlier.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_time_entry)

        (application as FLApplication).mainComponent.run {
            workerService = absenceDependenciesProvider.get()
            absenceService = absenceServiceProvider.get()
            analyticsService = analyticsLoggerProvider.get()
            eventBus = eventBusProvider.get()
            sessionStorageService = sessionStorageServiceProvider.get()
            userProductsService = userProductsServiceProvider.get()
            sharedPreferencesService = sharedPreferencesServiceProvider.get()
            sessionManagerService = sessionManagerServiceProvider.get()
            kibanaLoggingManager = offlineLoggingServiceProvider.get()
            secureDataManager = secureDataManagerProvider.get()
            getStatusRepository = statusRefresherProvider.get()
            getStatusHelper = appNavigatorProvider.get()
            flLogManager = errorLogManagerProvider.get()
            mTokenManager = tokenManagerProvider.get()
            this@TimeEntryActivity.networkStateProvider = networkMonitorProvider.get()

            // Cast from the provider's result; if the provided object is not a TimeSheetService,
            // this throws ClassCastException and onCreate fails.
            timeSheetService = timeEventStateProvider.get() as TimeSheetService
            dateTimeUtils = dateTimeUtilsProvider.get()
        }

        supportActionBar?.run {
            setTitle(R.string.time_entry)
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }

        dateCell = findViewById(R.id.date_cell)
        dateOfTimeEntry = findViewById(R.id.date_of_time_entry)
        dateChevron = findViewById(R.id.date_chevron)

        locationShiftTypeProgressBar =
                findViewById(R.id.time_entry_spinner_progress_bar)

        locationShiftTypeSpinner =
                findViewById(R.id.location_shift_type_spinner)

        eventTypeSpinner = findViewById(R.id.event_type_spinner)

        inCell = findViewById(R.id.in_time_container)
        val inLabel: TextView = findViewById(R.id.in_label)
        val outLabel: TextView = findViewById(R.id.out_label)
        inTime = findViewById(R.id.in_time)

        outCell = findViewById(R.id.out_time_container)
        outTime = findViewById(R.id.out_time)
        outTimeRequiredLabel = findViewById(R.id.out_required_label)
        inChevron = findViewById(R.id.in_chevron)
        outChevron = findViewById(R.id.out_chevron)
        inCommentTextView = findViewById(R.id.in_comment)
        outCommentTextView = findViewById(R.id.out_comment)

        deleteEventButton = findViewById(R.id.delete_event_button)

        container = findViewById(R.id.activity_time_entry_container_scrollView)

        // Layout animations are on unless the intent passes false for EXTRA_ANIMATION_KEY.
        if (intent.getBooleanExtra(EXTRA_ANIMATION_KEY, true)) {
            container.layoutTransition = LayoutTransition()
        } else {
            container.layoutTransition = null
        }

        // Time cells and comment fields start disabled and hidden, and only the profile
        // permissions below turn them on.
        inCell.setOnClickListener(null)
        inCell.isClickable = false
        inChevron.visibility = View.GONE

        outCell.setOnClickListener(null)
        outCell.isClickable = false
        outChevron.visibility = View.GONE

        inCommentTextView.visibility = View.GONE
        outCommentTextView.visibility = View.GONE

        // Without a login profile or veritime profile, the times and comments stay read-only and
        // hidden.
        val session = sessionStorageService.loginProfile

        val veritimeProfile = session?.veritimeProfile
        if (veritimeProfile != null) {
            if (veritimeProfile.permittedToEditTimeSheets) {
                inCell.isClickable = true
                inCell.setOnClickListener(inCellClickListener)
                inChevron.visibility = View.VISIBLE

                outCell.isClickable = true
                outCell.setOnClickListener(outCellClickListener)
                outChevron.visibility = View.VISIBLE
            }

            // Comment editing is allowed with either full timesheet edit permission or the
            // comments-only permission. With comments-only, the time cells stay unclickable.
            if (veritimeProfile.permittedToEditTimeSheets || veritimeProfile.permittedToEditTimeSheetCommentsOnly) {
                inCommentTextView.visibility = View.VISIBLE
                inCommentTextView.addTextChangedListener(inCommentWatcher)

                outCommentTextView.visibility = View.VISIBLE
                outCommentTextView.addTextChangedListener(outCommentWatcher)
            }
        }
    }

    /**
     * Menu items are captured before updateSaveButton so it can set their state on the first pass.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_time_entry, menu)

        saveMenuItem = menu.findItem(R.id.time_entry_save_button)
        saveProgressMenuItem = menu.findItem(R.id.time_entry_save_progress_bar)

        val created = super.onCreateOptionsMenu(menu)

        updateSaveButton()

        return created
    }

    protected abstract fun reloadData()

    /**
     * DatePicker months are zero-based and Joda months start at 1, so month 0 becomes January. The
     * new date is stored on the timesheet and labelled, and then options are reloaded for it.
     */
    override fun onDateSet(view: DatePicker, year: Int, month: Int, day: Int) {
        val localDate = LocalDate(year, month + 1, day)
        timesheet.date = localDate.toDate()
        dateOfTimeEntry.text = DateUtils.formatDate(localDate, "EEE M/dd/yyyy")
        dateCell.contentDescription = String.format(
            getString(R.string.time_event_date_accessibility_format), getString(R.string.date),
            DateUtils.formatDate(localDate, "EEEE, MMMM dd, yyyy")
        )
        // Loading for the new date replaces the spinner options, but a valid earlier spinner index
        // is still kept, as described in fetchLocationShiftTypes.
        val startDate = localDate.toDate()
        fetchLocationShiftTypes(startDate)
    }

    /**
     * Clears both edit flags, so a later onTimeSet without a cell click updates neither field.
     */
    override fun onDismiss(dialogInterface: DialogInterface) {
        isEditingInTime = false
        isEditingOutTime = false
    }

    /**
     * The home button goes back; Save first checks for a clock-in conflict and only then calls
     * saveTimeEntry.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        if (itemId == android.R.id.home) {
            onBackButtonPressed()
            return true
        } else if (itemId == R.id.time_entry_save_button) {

            // Compares only the "h:mm a" clock-in text, not the full date. For example, another
            // entry at 9:05 AM blocks saving an event also at 9:05 AM.
            timeClockEvents?.let {
                for (entry in it) {
                    // The event being edited is skipped by id so it never conflicts with itself.
                    if (entry.id == event.id) {
                        continue
                    }
                    val otherClockInDateText = DateUtils.formatDateTime(LocalDateTime(entry.clockIn), "h:mm a")
                    val clockInDateText = DateUtils.formatDateTime(LocalDateTime(event.clockIn), "h:mm a")
                    if (entry.clockIn != null && event.clockIn != null && !TextUtils.isEmpty(otherClockInDateText) && !TextUtils.isEmpty(clockInDateText) && otherClockInDateText == clockInDateText) {
                        val ad = AlertDialog.Builder(this)
                        ad.setMessage(R.string.clock_in_conflict_message)
                        ad.setPositiveButton(R.string.ok, DismissClickListener(7))
                        ad.create().show()
                        return true
                    }
                }
            }

            // Reached only when no other entry shares the clock-in time.
            saveTimeEntry()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    protected abstract fun saveTimeEntry()

    /**
     * Marks the activity resumed and asks the subclass to reload. A reload that calls
     * fetchLocationShiftTypes then clears the resume flag when it completes.
     */
    override fun onResume() {
        super.onResume()

        isResumed = true

        reloadData()
    }

    protected abstract fun applyTime(dateTime: DateTime)

    /**
     * Builds the time on the timesheet's date. For example, hourOfDay 14 and minute 5 give "2:05
     * PM" and that date's start of day plus 14 hours 5 minutes.
     */
    override fun onTimeSet(view: TimePicker, hourOfDay: Int, minute: Int) {
        val localTime = LocalTime(hourOfDay, minute)
        val timeText = localTime.toString("h:mm a", Locale.getDefault())

        val date = timesheet.date
        // The date's millis are passed to LocalDate, so the day follows the current time zone
        // before the start of day is taken.
        val dateTime = LocalDate(date?.run { this.time }).toDateTimeAtStartOfDay()
            .plusHours(hourOfDay).plusMinutes(minute)
        // The subclass sees the new time before the in or out field and the event are updated.
        applyTime(dateTime)

        // Both branches can run only if both flags are set; normally just one is set by the cell
        // that was clicked.
        if (isEditingInTime) {
            inTime.text = timeText

            event.clockIn = dateTime.toDate()

            inCell.contentDescription = String.format(
                getString(R.string.in_time_accessibility_format),
                timeText
            )
        }

        if (isEditingOutTime) {
            outTime.text = timeText
            event.clockOut = dateTime.toDate()

            // A newly set out time always clears the required label.
            outTimeRequiredLabel.visibility = View.GONE
            outCell.contentDescription = String.format(
                getString(R.string.out_time_accessibility_format),
                timeText
            )
        }

        // Recomputes Save state, since a required time may now be present.
        updateSaveButton()
    }

    companion object {
        /**
         * Intent extra read in onCreate to turn layout transitions on or off, with true as the
         * default.
         */
        private const val EXTRA_ANIMATION_KEY = "animationKey"
    }
}
