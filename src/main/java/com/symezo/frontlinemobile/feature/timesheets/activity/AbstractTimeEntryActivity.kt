/*
 * Provides a base screen for editing one time-clock event on a timesheet. It binds the time-entry
 * layout and enables time and comment editing according to the logged-in profile's permissions,
 * while subclasses supply the initial values, spinner indexes and the save action. Picking a date
 * fetches location/shift types with their event types for that one day off the main thread, and
 * touch input is blocked until the fetch ends. The results fill two spinners whose picks write ids
 * into timesheet and event, and time-picker results and comment edits also write into event. Every
 * such change goes through toggleSaveButton, and FinishedLoadingPage is posted once both a resume
 * and a completed fetch have happened.
 */
package com.symezo.frontlinemobile.feature.timesheets.activity

import android.animation.LayoutTransition
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import android.widget.TimePicker
import androidx.appcompat.app.AlertDialog
import androidx.core.util.Pair
import com.symezo.common.service.DateService
import com.symezo.common.util.FLDateUtils
import com.symezo.common.util.Log
import com.symezo.common.view.FLOneLineSpinner
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.activity.BaseActivity
import com.symezo.frontlinemobile.dialogfragment.TimePickerFragment
import com.symezo.frontlinemobile.events.FinishedLoadingPage
import com.symezo.frontlinemobile.feature.timesheets.model.EventType
import com.symezo.frontlinemobile.feature.timesheets.model.LocationShiftType
import com.symezo.frontlinemobile.model.TATimesheet
import com.symezo.frontlinemobile.model.TAUserProfile
import com.symezo.frontlinemobile.model.TimeSheetTimeClockEvent
import com.symezo.frontlinemobile.service.TimeSheetService
import com.symezo.frontlinemobile.view.FLTwoLineSpinner
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.LocalTime
import org.joda.time.format.DateTimeFormatterBuilder

/**
 * timesheet and event are lateinit and are read by onDateSet, onTimeSet, the spinner listeners and
 * the comment watchers, so a subclass must assign them before any of those callbacks can fire.
 */
abstract class AbstractTimeEntryActivity : BaseActivity(), DatePickerDialog.OnDateSetListener, TimePickerFragment.Listener {

    /**
     * Filled by the mainComponent.inject call in onCreate, so it cannot be read before that call.
     */
    @Inject
    lateinit var dateService: DateService

    /**
     * Injected in onCreate and used by fetchDataForDate to load location/shift and event types for
     * a date.
     */
    @Inject
    lateinit var timeSheetService: TimeSheetService

    /**
     * Also serves as the view that posts the delayed FinishedLoadingPage, and carries the optional
     * layout transition.
     */
    protected lateinit var container: ScrollView
    protected lateinit var dateCell: ViewGroup
    protected lateinit var dateOfTimeEntry: TextView
    protected lateinit var dateChevron: TextView
    protected lateinit var locationShiftTypeProgressBar: ProgressBar
    protected lateinit var locationShiftTypeSpinner: FLTwoLineSpinner
    protected lateinit var eventTypeSpinner: FLOneLineSpinner
    protected lateinit var inCell: ViewGroup
    protected lateinit var inLabel: TextView
    protected lateinit var outLabel: TextView
    protected lateinit var inTime: TextView
    protected lateinit var outCell: ViewGroup
    protected lateinit var outTime: TextView
    protected lateinit var outTimeRequiredLabel: TextView
    protected lateinit var inChevron: TextView
    protected lateinit var outChevron: TextView
    protected lateinit var inCommentTextView: TextView
    protected lateinit var outCommentTextView: TextView
    protected lateinit var deleteEventButton: TextView

    /**
     * onDateSet writes its date, and the location spinner listener writes its locationId and
     * shiftTypeId.
     */
    protected lateinit var timesheet: TATimesheet
    /**
     * Receives clockIn and clockOut from the time picker, eventTypeId from the event spinner, and
     * inComment/outComment from the comment watchers.
     */
    protected lateinit var event: TimeSheetTimeClockEvent
    /**
     * Assigned only after a successful fetch; the location spinner listener indexes into it by the
     * picked position.
     */
    protected lateinit var locationShiftTypeList: List<LocationShiftType>
    /**
     * The event types of the currently chosen location/shift type; it is replaced whenever another
     * location/shift type is picked.
     */
    protected lateinit var eventTypeList: List<EventType>

    /**
     * Stays null until the options menu is created, and toggleSaveButton does nothing while it is
     * null.
     */
    protected var saveButton: MenuItem? = null
    protected var saveProgressBar: MenuItem? = null

    /**
     * These flags record which row opened the time picker; onTimeSet routes the result by them and
     * onDismiss clears both.
     */
    protected var inTimeClicked: Boolean = false
    protected var outTimeClicked: Boolean = false
    /**
     * The comment watchers compare the edited text against these baselines to decide whether a
     * comment has changed.
     */
    protected var originalInComment: String? = null
    protected var originalOutComment: String? = null
    protected var inCommentHasChanged: Boolean = false
    protected var outCommentHasChanged: Boolean = false

    /**
     * These are the two conditions checked by tryPostPageFinished: both must be true, and both are
     * reset once the event is posted.
     */
    private var beyondResume: Boolean = false
    private var networkCallDisposed: Boolean = false

    /**
     * Set to false while a fetch is in flight so that no touch reaches the views.
     */
    protected var touchEventsEnabled: Boolean = true

    override fun getScreenName(): String {
        return getString(R.string.timesheets_event_tracking_screen_name)
    }

    /**
     * Because of the short-circuit, super is not called while touch is disabled, so no view in the
     * window sees the gesture.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        //if touch events are disabled, just consume the event instead of passing to the dispatcher, else allow events
        return !touchEventsEnabled || super.dispatchTouchEvent(ev)
    }

    /**
     * The order matters here: the layout must be set before any findViewById call, and injection
     * must run before anything reads the injected services.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_time_entry)
        (application as FLApplication).mainComponent.inject(this)
        supportActionBar?.run {
            setTitle(R.string.time_entry)
            setHomeButtonEnabled(true)
            setDisplayHomeAsUpEnabled(true)
        }

        // Every view must be bound before toggleAnimation and setupClickListeners run, because
        // both touch these fields.
        dateCell = findViewById(R.id.date_cell)
        dateOfTimeEntry = findViewById(R.id.date_of_time_entry)
        dateChevron = findViewById(R.id.date_chevron)
        locationShiftTypeProgressBar = findViewById(R.id.time_entry_spinner_progress_bar)
        locationShiftTypeSpinner = findViewById(R.id.location_shift_type_spinner)
        eventTypeSpinner = findViewById(R.id.event_type_spinner)
        inCell = findViewById(R.id.in_time_container)
        inLabel = findViewById(R.id.in_label)
        outLabel = findViewById(R.id.out_label)
        inTime = findViewById(R.id.in_time)
        outCell = findViewById(R.id.out_time_container)
        outTime = findViewById(R.id.out_time)
        outTimeRequiredLabel = findViewById(R.id.out_required_label)
        inChevron = findViewById(R.id.in_chevron)
        outChevron = findViewById(R.id.out_chevron)
        inCommentTextView = findViewById(R.id.in_comment)
        outCommentTextView = findViewById(R.id.out_comment)
        deleteEventButton = findViewById(R.id.delete_event_button)
        container = findViewById(R.id.time_entry_container)

        // Reads container, so it has to follow the binding of that view.
        toggleAnimation()
        setupClickListeners()
    }

    /**
     * The menu items are stored before toggleSaveButton runs, because that method exits early
     * while saveButton is null; this sets the save button's first state.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_time_entry, menu)
        saveButton = menu.findItem(R.id.time_entry_save_button)
        saveProgressBar = menu.findItem(R.id.time_entry_save_progress_bar)
        val result = super@AbstractTimeEntryActivity.onCreateOptionsMenu(menu)
        toggleSaveButton()
        return result
    }

    /**
     * Home behaves like back, and the save item is handed to the subclass's onClickSave.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        if (id == android.R.id.home) {
            onBackPressed()
            return true
        } else if (id == R.id.time_entry_save_button) {
            onClickSave()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * beyondResume is set on every resume, and the subclass setup also runs on every resume, not
     * only the first.
     */
    override fun onResume() {
        super.onResume()
        beyondResume = true
        setupDatesTimesAndComments()
    }

    /**
     * Hides the required label first, then sets the out cell's description to the out time or to
     * the "no out time" text. When the profile requires both times and the out time is empty, it
     * shows the label and switches to the required description.
     */
    private fun setupOutTimeRequiredLabel() {
        val outTimeStr = outTime.text
        outTimeRequiredLabel.visibility = View.GONE
        if (outTimeStr != null && outTimeStr.isNotEmpty()) {
            outCell.contentDescription = String.format(getString(R.string.out_time_accessibility_format), outTimeStr)
        } else {
            outCell.contentDescription = String.format(getString(R.string.out_time_accessibility_format), getString(R.string.no_out_time))
        }
        val userProfile = sessionStorageService.loginProfile.veritimeProfile
        if (userProfile != null && userProfile.requiredToProvideInAndOutTimes) {
            if (outTimeStr == null || outTimeStr.isEmpty()) {
                outTimeRequiredLabel.visibility = View.VISIBLE
                outCell.contentDescription = String.format(getString(R.string.out_time_required_accessibility_format), outTimeStr)
            }
        }
    }

    /**
     * Starts from a read-only state, then unlocks controls by permission: full edit rights enable
     * both time cells and the comments, while comments-only rights enable just the comment fields.
     * With a null profile, everything stays locked.
     */
    private fun setupClickListeners() {
        inCell.setOnClickListener(null)
        inCell.isClickable = false
        inChevron.visibility = View.GONE
        outCell.setOnClickListener(null)
        outCell.isClickable = false
        outChevron.visibility = View.GONE
        inCommentTextView.visibility = View.GONE
        outCommentTextView.visibility = View.GONE

        val userProfile = sessionStorageService.loginProfile.veritimeProfile

        if (userProfile != null) {
            if (userProfile.permittedToEditTimeSheets) {
                inCell.isClickable = true
                inCell.setOnClickListener(inTimeClickListener)
                inChevron.visibility = View.VISIBLE
                outCell.isClickable = true
                outCell.setOnClickListener(outTimeClickListener)
                outChevron.visibility = View.VISIBLE
            }

            if (userProfile.permittedToEditTimeSheets || userProfile.permittedToEditTimeSheetCommentsOnly) {
                inCommentTextView.visibility = View.VISIBLE
                inCommentTextView.addTextChangedListener(inCommentTextWatcher)
                outCommentTextView.visibility = View.VISIBLE
                outCommentTextView.addTextChangedListener(outCommentTextWatcher)
            }
        }
    }

    /**
     * DatePicker months are zero-based, so month 0 becomes 1 (January) for LocalDate. The method
     * stores the date, updates the text and accessibility description, and then refetches the
     * types for the new day.
     */
    override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        val date = LocalDate(year, month + 1, dayOfMonth)
        timesheet.date = date.toDate()
        dateOfTimeEntry.text = FLDateUtils.getDateStringToDisplayOnScreen(date, "EEE M/dd/yyyy")
        dateCell.contentDescription = String.format(
            getString(R.string.time_event_date_accessibility_format),
            getString(R.string.date),
            FLDateUtils.getDateStringToDisplayOnScreen(date, "EEEE, MMMM dd, yyyy")
        )
        // The same date is used as both start and end of the fetch, which is why fetchDataForDate
        // expects a map with exactly one entry.
        val startDate = date.toDate()
        fetchDataForDate(startDate)
    }

    /**
     * Builds the chosen moment as the start of timesheet.date plus the picked hours and minutes.
     * For example, 14 and 5 give that day at 14:05, shown with "h:mm a" as "2:05 PM" in an English
     * locale. timesheet.date must be set before a time is picked.
     */
    override fun onTimeSet(view: TimePicker, hourOfDay: Int, minute: Int) {
        val time = LocalTime(hourOfDay, minute)
        val timeStr = time.toString("h:mm a", Locale.getDefault())
        val date = timesheet.date
        val dateMidnight = LocalDate(date!!.time).toDateTimeAtStartOfDay().plusHours(hourOfDay).plusMinutes(minute)

        // The subclass hook receives the full DateTime before the in or out row and the event are
        // updated.
        onTimeSet(dateMidnight)

        if (inTimeClicked) {
            inTime.text = timeStr
            event.clockIn = dateMidnight.toDate()
            inCell.contentDescription = String.format(getString(R.string.in_time_accessibility_format), timeStr)
        }

        if (outTimeClicked) {
            outTime.text = timeStr
            event.clockOut = dateMidnight.toDate()
            outTimeRequiredLabel.visibility = View.GONE
            outCell.contentDescription = String.format(getString(R.string.out_time_accessibility_format), timeStr)
        }
        toggleSaveButton()
    }

    /**
     * Clearing both flags on every dismissal ensures the next picker result goes only to the row
     * that opened it.
     */
    override fun onDismiss(dialog: DialogInterface) {
        inTimeClicked = false
        outTimeClicked = false
    }

    /**
     * Hides both spinners, shows the progress bar and blocks touch, then runs the request on the
     * io scheduler and handles the result on the main thread. The subscription is kept in the
     * activity's disposable container, and every completion path sets networkCallDisposed before
     * calling its handler, so tryPostPageFinished can fire.
     */
    protected fun fetchDataForDate(date: Date) {
        touchEventsEnabled = false

        locationShiftTypeSpinner.visibility = View.GONE
        eventTypeSpinner.visibility = View.GONE
        locationShiftTypeProgressBar.visibility = View.VISIBLE

        disposable.add(
            timeSheetService.getLocationShiftTypesEventTypesMappedByDate(date, date)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<Map<Date, List<LocationShiftType>>> { map ->
                    if (map.size != 1) {
                        Log.d(TAG, "We should only ever have exactly one record in the map, because we passed in the same date as both the start and end dates")
                        networkCallDisposed = true
                        onErrorFetchingLocationsShiftTypesAndEventTypes()
                    } else {
                        // The loop leaves list holding the value of the last key; since the map
                        // has exactly one key here, that is its only entry.
                        var list: List<LocationShiftType>? = null
                        for (mapDate in map.keys) {
                            list = map[mapDate]
                        }
                        networkCallDisposed = true
                        onFetchOfLocationsShiftTypesAndEventTypes(list)
                    }
                }, Consumer<Throwable> { throwable ->
                    Log.d(TAG, "Something went wrong while fetching combinations of Date, Location, ShiftType, and Event Type", throwable)
                    networkCallDisposed = true
                    onErrorFetchingLocationsShiftTypesAndEventTypes()
                })
        )
    }

    /**
     * Does nothing before the menu exists or while finishing. Each call also runs the subclass's
     * toggleOtherFields, and the save item's enabled and visible states are always set together.
     */
    protected fun toggleSaveButton() {
        if (saveButton != null && !isFinishing) {
            val userProfile = sessionStorageService.loginProfile.veritimeProfile
            toggleOtherFields(userProfile)
            val showSaveButton = shouldShowSaveButton(userProfile)
            saveButton!!.isEnabled = showSaveButton
            saveButton!!.isVisible = showSaveButton
        }
    }

    /**
     * Returns true by default and false only when the profile requires both times and either text
     * is empty. For example, a required profile with in "9:00 AM" and an empty out time hides the
     * save button.
     */
    protected open fun shouldShowSaveButton(userProfile: TAUserProfile?): Boolean {
        var showSaveButton = true
        if (userProfile != null && userProfile.requiredToProvideInAndOutTimes) {
            val inTimeStr = inTime.text
            val outTimeStr = outTime.text
            if (inTimeStr == null || inTimeStr.isEmpty() || outTimeStr == null || outTimeStr.isEmpty()) {
                showSaveButton = false
            }
        }
        return showSaveButton
    }

    /**
     * Starts from the subclass's initial indexes, then keeps the spinners' current selections
     * wherever they are valid positions, so a refetch after a date change preserves the user's
     * picks. For example, selectedIndex 2 is kept for a list of three but replaced for a list of
     * two. A null list skips the spinner setup but still restores the UI.
     */
    private fun onFetchOfLocationsShiftTypesAndEventTypes(list: List<LocationShiftType>?) {
        if (list != null) {
            this.locationShiftTypeList = list
            val arrIndexes = getInitialSpinnerIndexes(timesheet, event, locationShiftTypeList)
            if (locationShiftTypeSpinner.selectedIndex in locationShiftTypeList.indices) {
                arrIndexes[0] = locationShiftTypeSpinner.selectedIndex
            }
            if (eventTypeSpinner.selectedIndex in locationShiftTypeList[arrIndexes[0]].eventTypes.indices) {
                arrIndexes[1] = eventTypeSpinner.selectedIndex
            }
            initializeTimesheet(timesheet, event, locationShiftTypeList, arrIndexes)
            eventTypeList = locationShiftTypeList[arrIndexes[0]].eventTypes
            initializeLocationShiftTypeSpinner(arrIndexes[0])
            initializeEventTypeSpinner(arrIndexes[1])
        }

        locationShiftTypeProgressBar.visibility = View.GONE
        locationShiftTypeSpinner.visibility = View.VISIBLE
        eventTypeSpinner.visibility = View.VISIBLE

        // Touch comes back only after the spinners are visible again.
        touchEventsEnabled = true

        toggleSaveButton()
        setupOutTimeRequiredLabel()
        // Called last, after the UI has been restored.
        tryPostPageFinished()
    }

    /**
     * Slot 0 is read as the location/shift type index and slot 1 as the event type index, so the
     * returned array must have at least two elements.
     */
    protected abstract fun getInitialSpinnerIndexes(timesheet: TATimesheet, event: TimeSheetTimeClockEvent, list: List<LocationShiftType>): IntArray
    /**
     * Receives the final indexes after the current spinner selections have been applied, and runs
     * before eventTypeList and the spinners are set.
     */
    protected abstract fun initializeTimesheet(timesheet: TATimesheet, event: TimeSheetTimeClockEvent, list: List<LocationShiftType>, initialSpinnerIndexes: IntArray)
    /**
     * Passed to the location spinner's setItems.
     */
    protected abstract fun allowLocationShiftTypeSelectionFromSpinner(): Boolean
    /**
     * Passed to the event spinner's setItems in both places that fill it.
     */
    protected abstract fun allowEventTypeSelectionFromSpinner(): Boolean

    /**
     * Adds pairs in list order, so a spinner position equals the index into locationShiftTypeList,
     * which the selection listener relies on.
     */
    private fun initializeLocationShiftTypeSpinner(initialLocationShiftTypeIndex: Int) {
        val locationShiftTypes = ArrayList<Pair<String, String>>()
        for (locationShiftType in locationShiftTypeList) {
            locationShiftTypes.add(
                Pair(
                    locationShiftType.shiftTypeDescription,
                    locationShiftType.locationDescription
                )
            )
        }

        locationShiftTypeSpinner.setItems(
            locationShiftTypes,
            LocationShiftTypeSelectedListener(),
            allowLocationShiftTypeSelectionFromSpinner()
        )
        locationShiftTypeSpinner.setSelection(initialLocationShiftTypeIndex)
    }

    /**
     * Builds descriptions in eventTypeList order so that spinner positions match list indexes; the
     * postDelayed delay is given in milliseconds.
     */
    private fun initializeEventTypeSpinner(initialEventTypeIndex: Int) {
        val eventTypeStrings = ArrayList<String>()
        for (eventType in eventTypeList) {
            eventTypeStrings.add(eventType.description)
        }

        // Populate the event type spinner after a short delay
        eventTypeSpinner.postDelayed({
            eventTypeSpinner.setItems(
                eventTypeStrings.toTypedArray(),
                allowEventTypeSelectionFromSpinner(),
                EventTypeSelectedListener()
            )
            // The selection is applied in the same delayed block, so it always follows setItems.
            eventTypeSpinner.setSelection(initialEventTypeIndex)
        }, 50)
    }

    /**
     * On a pick, writes the location and shift type ids into timesheet, replaces eventTypeList,
     * and refills the event spinner right away with the new descriptions.
     */
    private inner class LocationShiftTypeSelectedListener : DialogInterface.OnClickListener {

        override fun onClick(dialogInterface: DialogInterface, which: Int) {
            val locationShiftType = locationShiftTypeList[which]
            timesheet.locationId = locationShiftType.locationId
            timesheet.shiftTypeId = locationShiftType.shiftTypeId
            eventTypeList = locationShiftType.eventTypes
            val eventTypeStrings = ArrayList<String>()
            for (eventType in eventTypeList) {
                eventTypeStrings.add(eventType.description)
            }
            eventTypeSpinner.setItems(
                eventTypeStrings.toTypedArray(),
                allowEventTypeSelectionFromSpinner(),
                EventTypeSelectedListener()
            )
        }
    }

    /**
     * The position is read against whatever eventTypeList holds at click time, which the location
     * listener may have replaced.
     */
    private inner class EventTypeSelectedListener : DialogInterface.OnClickListener {

        override fun onClick(dialogInterface: DialogInterface, which: Int) {
            val eventType = eventTypeList[which]
            event.eventTypeId = eventType.id
        }
    }

    /**
     * Called from toggleSaveButton before the save decision, and the profile passed in may be
     * null.
     */
    protected abstract fun toggleOtherFields(userProfile: TAUserProfile?)

    /**
     * Parses the displayed in time back with the same "h:mm a" pattern that onTimeSet writes, and
     * passes it as "argTime" so the picker opens at that time. For example, "9:30 AM" becomes
     * LocalTime 09:30, while empty text passes no argument.
     */
    protected var inTimeClickListener: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(v: View?) {
            inTimeClicked = true
            val timeTextView = inTime.text
            val args = Bundle()
            if (timeTextView != null && timeTextView.toString().isNotEmpty()) {
                val format = DateTimeFormatterBuilder().appendPattern("h:mm a").toFormatter()
                args.putSerializable("argTime", LocalTime.parse(timeTextView.toString(), format))
            }

            val dialog = TimePickerFragment()
            dialog.arguments = args
            dialog.show(supportFragmentManager, "TimePickerFragment")
        }
    }

    /**
     * Works the same way as the in listener but sets outTimeClicked, so the result is routed to
     * the out row.
     */
    protected var outTimeClickListener: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(v: View?) {
            outTimeClicked = true
            val timeTextView = outTime.text
            val args = Bundle()
            if (timeTextView != null && timeTextView.toString().isNotEmpty()) {
                val format = DateTimeFormatterBuilder().appendPattern("h:mm a").toFormatter()
                args.putSerializable("argTime", LocalTime.parse(timeTextView.toString(), format))
            }

            val dialog = TimePickerFragment()
            dialog.arguments = args
            dialog.show(supportFragmentManager, "TimePickerFragment")
        }
    }

    /**
     * Called from the picker callback for either row, before the in/out text and the event fields
     * change.
     */
    protected abstract fun onTimeSet(dateTime: DateTime)

    /**
     * Hides the progress bar and both spinners, gives touch back, refreshes the save button and
     * required label, and then shows an alert whose OK button dismisses it and finishes the
     * activity.
     */
    protected fun onErrorFetchingLocationsShiftTypesAndEventTypes() {
        locationShiftTypeProgressBar.visibility = View.GONE
        locationShiftTypeSpinner.visibility = View.GONE
        eventTypeSpinner.visibility = View.GONE

        touchEventsEnabled = true

        toggleSaveButton()
        setupOutTimeRequiredLabel()
        val alertDialog = AlertDialog.Builder(this)
            .setMessage(R.string.error_fetching_location_shift_type_event_type_message)
            .setPositiveButton(R.string.ok) { dialog, which ->
                dialog.dismiss()
                finish()
            }.create()
        alertDialog.show()
        tryPostPageFinished()
    }

    /**
     * onResume does not call this method, so it is reached only from the fetch handlers, and it
     * posts only if a resume came before. Resetting both flags means one post per resume-and-fetch
     * pair, and the post is delivered 100 ms later through container.
     */
    private fun tryPostPageFinished() {
        if (beyondResume && networkCallDisposed) {
            beyondResume = false
            networkCallDisposed = false
            container.postDelayed({
                eventBus.post(FinishedLoadingPage())
            }, 100)
        }
    }

    /**
     * A missing extra defaults to true, so animations are on unless the intent passes false.
     */
    private fun toggleAnimation() {
        // use a layout transition only when animation is enabled
        if (intent.getBooleanExtra(BaseActivity.ENABLE_ANIMATION_KEY, true)) {
            container.layoutTransition = LayoutTransition()
        } else {
            container.layoutTransition = null
        }
    }

    /**
     * Runs on every onResume, after beyondResume has been set.
     */
    protected abstract fun setupDatesTimesAndComments()

    /**
     * Triggered by the save menu item.
     */
    protected abstract fun onClickSave()

    /**
     * Binds the shared watcher logic to the in comment's baseline, event field and changed flag.
     */
    protected var inCommentTextWatcher: TextWatcher = object : CommentWatcher() {

        override val originalComment: String?
            get() = originalInComment

        override fun setCommentOnEvent(comment: String) {
            event.inComment = comment
        }

        override fun setCommentHasChanged(commentHasChanged: Boolean) {
            inCommentHasChanged = commentHasChanged
        }
    }

    /**
     * Binds the shared watcher logic to the out comment's baseline, event field and changed flag.
     */
    protected var outCommentTextWatcher: TextWatcher = object : CommentWatcher() {
        override val originalComment: String?
            get() = originalOutComment

        override fun setCommentOnEvent(comment: String) {
            event.outComment = comment
        }

        override fun setCommentHasChanged(commentHasChanged: Boolean) {
            outCommentHasChanged = commentHasChanged
        }
    }

    /**
     * Shared logic for both comment fields; subclasses of it supply only the baseline value and
     * the two setters.
     */
    private abstract inner class CommentWatcher : TextWatcher {

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

        /**
         * Deletes the last newline found, scanning from the end, and returns at once. Editing the
         * Editable fires this watcher again, so the later pass does the comparison, for example
         * "ab\n" becomes "ab" and is then compared on the next pass.
         */
        override fun afterTextChanged(s: Editable?) {
            if (s != null) {
                for (i in s.length - 1 downTo 0) {
                    if (s[i] == '\n') {
                        s.delete(i, i + 1)
                        return
                    }
                }

                // Empty text counts as changed only if the baseline was non-empty. Non-empty text
                // counts as changed when it differs from the baseline, and a null baseline always
                // counts as changed. For example, baseline "late" retyped as "late" gives false.
                val originalComment = originalComment
                if (s.toString().isEmpty()) {
                    setCommentHasChanged(originalComment != null && originalComment.isNotEmpty())
                    setCommentOnEvent("")
                } else {
                    val commentString = s.toString()
                    setCommentHasChanged(commentString != originalComment)
                    setCommentOnEvent(commentString)
                }
            }
            // Also runs when s is null; after a newline deletion it runs on the re-fired pass
            // instead.
            toggleSaveButton()
        }

        /**
         * Each concrete watcher supplies its own baseline comment here.
         */
        protected abstract val originalComment: String?
        protected abstract fun setCommentOnEvent(comment: String)
        /**
         * Lets each watcher write its own changed flag on the activity.
         */
        protected abstract fun setCommentHasChanged(commentHasChanged: Boolean)
    }

    companion object {
        /**
         * Tag used by the Log.d calls in the fetch handlers.
         */
        val TAG = "AbstractTimeEntryActivity"
    }
}
