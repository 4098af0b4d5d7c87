/*
 * Shows one time clock event of a timesheet: its date, job type, location, event type, clock-in
 * and clock-out times and comments. onCreate reads the timesheet, the event and optional adjusted
 * times from the intent extras, and reads the user profile from the session. onContentReady then
 * fills the views from these. Timesheet and event are lateinit, so both extras must be present
 * before onContentReady runs. The edit menu item opens EditTimeEntryActivity; a saved edit swaps
 * in the returned timesheet and event and sets needsReload, and onResume then reruns
 * onContentReady.
 */
package com.symezo.frontlinemobile.feature.timeclock.activity

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import app.activity.contract.PassthroughIntentContract
import app.util.DateUtils
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.activity.BottomNavActivity
import com.symezo.frontlinemobile.feature.timesheets.activity.EditTimeEntryActivity
import com.symezo.frontlinemobile.model.TATimesheet
import com.symezo.frontlinemobile.model.TAUserProfile
import com.symezo.frontlinemobile.model.TimeSheetTimeClockEvent
import com.symezo.frontlinemobile.service.TimeSheetService
import javax.inject.Inject
import com.symezo.frontlinemobile.util.CompatUtils
import org.joda.time.LocalDateTime
import java.util.Locale

class TimeClockEventDetailsActivity : BottomNavActivity() {

    override fun getScreenName(): String {
        return getString(R.string.time_clock_detail_activity_tracking_screen_name)
    }

    /**
     * View references are looked up again on every call to onContentReady, including each redraw
     * after an edit.
     */
    private lateinit var dateOfTimeEntry: TextView
    private lateinit var jobTypeText: TextView
    private lateinit var locationText: TextView
    private lateinit var eventTypeText: TextView
    private lateinit var inTime: TextView
    private lateinit var outTime: TextView
    lateinit var deleteEventButton: TextView
    lateinit var progressView: View
    private lateinit var inDivider: View
    private lateinit var inCommentView: TextView
    private lateinit var inCommentContainer: ViewGroup
    private lateinit var outDivider: View
    private lateinit var outCommentView: TextView
    private lateinit var outCommentContainer: ViewGroup

    /**
     * Both come from intent extras in onCreate and are replaced after a saved edit. Reading either
     * one before it is set throws UninitializedPropertyAccessException.
     */
    lateinit var timesheet: TATimesheet
    lateinit var event: TimeSheetTimeClockEvent

    /**
     * Optional preformatted strings from the extras, shown beside the event's own times; null
     * means no adjustment is shown.
     */
    private var adjustedInTime: String? = null
    private var adjustedOutTime: String? = null

    /**
     * Set by the edit result callback and cleared in onResume just before the redraw.
     */
    private var needsReload = false
    /**
     * Stays null when there is no login profile, which keeps the edit item and the delete button
     * hidden.
     */
    private var userProfile: TAUserProfile? = null
    /**
     * Registered as a property initializer because a launcher must be registered before the
     * activity reaches STARTED. A saved edit (result 2) brings back the updated timesheet, whose
     * event with this id is shown on resume, and flags a result for the caller; a delete (result 3)
     * closes this screen with RESULT_OK so the caller reloads.
     */
    private val editEventLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(PassthroughIntentContract()) { result ->
        if (result.resultCode == 2) {
            timesheet = CompatUtils.getSerializableExtraCompat(result.data!!, "time_entry_activity_timesheet_out", TATimesheet::class.java) as TATimesheet
            // The matcher compares against the event still assigned here, so this finds the old
            // event's id in the new timesheet. It throws NoSuchElementException if no event has
            // that id, and a null event list fails at the !! before that.
            event = timesheet.timeClockEvents!!.first(EventIdMatcher())
            // The views are not redrawn here; onResume redraws them.
            needsReload = true;
            // Makes a later back press report RESULT_OK to the caller.
            hasChanges = true;
        } else if (result.resultCode == 3) {
            setResult(RESULT_OK, Intent())
            finish()
        }
    }
    @Inject
    lateinit var timeSheetService: TimeSheetService
    private var hasChanges = false

    /**
     * Binds views and fills them from timesheet and event. It runs again after each saved edit, so
     * every branch sets both the shown and the hidden state of its views.
     */
    override fun onContentReady() {
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setTitle(R.string.time_event)
            actionBar.setDisplayShowHomeEnabled(true)
            actionBar.setDisplayHomeAsUpEnabled(true)
        }
        dateOfTimeEntry = findViewById(R.id.date_of_time_entry)
        jobTypeText = findViewById(R.id.job_type_text)
        locationText = findViewById(R.id.location_text)
        eventTypeText = findViewById(R.id.event_type_text)
        inTime = findViewById(R.id.in_time)
        outTime = findViewById(R.id.out_time)
        deleteEventButton = findViewById(R.id.delete_event_button)
        progressView = findViewById(R.id.time_clock_event_details_progress_linearlayout)

        inDivider = findViewById(R.id.in_comment_divider)
        inCommentView = findViewById(R.id.in_comment)
        inCommentContainer = findViewById(R.id.in_comment_container)

        outDivider = findViewById(R.id.out_comment_divider)
        outCommentView = findViewById(R.id.out_comment)
        outCommentContainer = findViewById(R.id.out_comment_container)

        //fill in the textview fields
        val inComment = event.inComment
        val outComment = event.outComment
        // Comment rows are shown for a comment and hidden and cleared for a blank or null one, so
        // a redraw after an edit never keeps an old comment.
        if (!inComment.isNullOrEmpty()) {
            inCommentView.text = inComment
            inCommentContainer.contentDescription = String.format(getString(R.string.in_comment_accessibility_format), inComment)
            inCommentContainer.visibility = View.VISIBLE
            inCommentView.visibility = View.VISIBLE
            inDivider.visibility = View.VISIBLE
        } else {
            inCommentView.text = ""
            inCommentContainer.contentDescription = null
            inCommentContainer.visibility = View.GONE
            inCommentView.visibility = View.GONE
            inDivider.visibility = View.GONE
        }
        if (!outComment.isNullOrEmpty()) {
            outCommentView.text = outComment
            outCommentContainer.contentDescription = String.format(getString(R.string.out_comment_accessibility_format), outComment)
            outCommentContainer.visibility = View.VISIBLE
            outCommentView.visibility = View.VISIBLE
            outDivider.visibility = View.VISIBLE
        } else {
            outCommentView.text = ""
            outCommentContainer.contentDescription = null
            outCommentContainer.visibility = View.GONE
            outCommentView.visibility = View.GONE
            outDivider.visibility = View.GONE
        }
        // Joda's LocalDateTime constructor throws IllegalArgumentException for a value it cannot
        // convert.
        val timesheetDate = LocalDateTime(timesheet.date)


        val dateEditText: View = findViewById(R.id.date_cell)
        // A short pattern is used for the visible text, and a fully spelled-out pattern is used
        // for the screen-reader description below.
        dateOfTimeEntry.text = DateUtils.formatDateTime(timesheetDate, "EEE M/dd/yyyy")
        dateEditText.contentDescription = String.format(getString(R.string.time_event_date_accessibility_format), getString(R.string.date), DateUtils.formatDateTime(timesheetDate, "EEEE, MMMM dd, yyyy"))
        jobTypeText.text = timesheet.shiftTypeDescription
        locationText.text = timesheet.locationName
        eventTypeText.text = event.eventTypeDescription

        val locJobEventType: View = findViewById(R.id.loc_job_type_event_type_cell)
        // One description covers the whole combined cell, filled in the order job type, location,
        // event type.
        locJobEventType.contentDescription = String.format(getString(R.string.time_event_loc_job_event_accessibility_format), timesheet.shiftTypeDescription, timesheet.locationName, event.eventTypeDescription)

        val inTimeStr = event.clockIn
        // With no clock-in, the in-time text and its cell description keep whatever they held
        // before.
        if (inTimeStr != null) {
            val inTimeValue = LocalDateTime(inTimeStr)
            var inTimeDisplay = DateUtils.formatDateTime(inTimeValue, "h:mm a")
            inTime.text = inTimeDisplay
            if (adjustedInTime != null) {
                // The format resource receives, in order, the event's formatted time, the adjusted
                // string and the "actual" label.
                inTimeDisplay = String.format(Locale.getDefault(), getString(R.string.adjusted_time_format), inTimeDisplay, adjustedInTime, getString(R.string.actual))
                inTime.text = inTimeDisplay
            }
            val inTimeEditText: View = findViewById(R.id.in_time_cell)
            // Built from the text just displayed, so the description matches the adjusted or plain
            // form.
            inTimeEditText.contentDescription = String.format(getString(R.string.time_event_io_time_accessibility_format), getString(R.string.clocked_in), inTime.text.toString())
        }

        val outTimeStr = event.clockOut
        val outTimeEditText: View = findViewById(R.id.out_time_cell)
        if (outTimeStr != null) {
            val outTimeValue = LocalDateTime(outTimeStr)
            var outTimeDisplay = DateUtils.formatDateTime(outTimeValue, "h:mm a")
            outTime.text = outTimeDisplay
            if (adjustedOutTime != null) {
                outTimeDisplay = String.format(Locale.getDefault(), getString(R.string.adjusted_time_format), outTimeDisplay, adjustedOutTime, getString(R.string.actual))
                outTime.text = outTimeDisplay
            }

            outTimeEditText.contentDescription = String.format(getString(R.string.time_event_io_time_accessibility_format), getString(R.string.clocked_out), outTime.text.toString())
        } else {
            // With no clock-out, only the description changes; the visible out-time text is left
            // as it was.
            outTimeEditText.contentDescription = getString(R.string.no_out_time)
        }

        // The button starts hidden and inert, and only the permission check below turns it on.
        deleteEventButton.visibility = View.GONE
        deleteEventButton.setOnClickListener(null)
        deleteEventButton.isClickable = false


        // Only full timesheet edit permission shows the button; comments-only permission does not.
        if ((userProfile != null) && userProfile!!.permittedToEditTimeSheets) {
            deleteEventButton.visibility = View.VISIBLE
            deleteEventButton.isClickable = true
            deleteEventButton.setOnClickListener {
                //delete event logic
            }
        }
    }


    /**
     * With changes, RESULT_OK is set before finishing so the caller knows to reload; the base
     * handler still runs afterward.
     */
    override fun onBackButtonPressed() {
        if (hasChanges) {
            setResult(RESULT_OK, Intent())
            finish()
        }
        super.onBackButtonPressed()
    }

    /**
     * Injection runs before any injected service is used, and the layout is set before
     * onContentReady looks up views. An extra that is missing leaves its field unset.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (application as FLApplication).mainComponent.inject(this)

        setContentView(R.layout.activity_time_clock_event_details)

        //find out what event we're responsible for
        val extras = intent.extras

        if (extras != null) {

            if (extras.containsKey("time_entry_activity_timesheet")) {
                timesheet = CompatUtils.getSerializableCompat(extras, "time_entry_activity_timesheet", TATimesheet::class.java) as TATimesheet
            }

            if (extras.containsKey("time_entry_activity_time_event")) {
                event = CompatUtils.getSerializableCompat(extras, "time_entry_activity_time_event", TimeSheetTimeClockEvent::class.java) as TimeSheetTimeClockEvent
            }

            if (extras.containsKey("adjusted_in_time")) {
                adjustedInTime = extras.getString("adjusted_in_time")
            }


            if (extras.containsKey("adjusted_out_time")) {
                adjustedOutTime = extras.getString("adjusted_out_time")
            }
        }
        // A null login profile leaves userProfile null.
        if (sessionStorageService.loginProfile != null) {
            userProfile = sessionStorageService.loginProfile?.veritimeProfile
        }

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_edit, menu)
        // The item is hidden and disabled by default and turned on for either full edit or
        // comments-only permission. A menu without the item is skipped.
        val editItem = menu.findItem(R.id.edit_menu_item)
        if (editItem != null) {
            editItem.isVisible = false
            editItem.isEnabled = false

            if (userProfile != null) {
                if (userProfile!!.permittedToEditTimeSheets || userProfile!!.permittedToEditTimeSheetCommentsOnly) {
                    editItem.isVisible = true
                    editItem.isEnabled = true
                }
            }
        }

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            // The toolbar up arrow takes the same path as back, so edits are still reported.
            onBackButtonPressed()
            return true
        } else if (id == R.id.edit_menu_item) {
            val intent = Intent(this, EditTimeEntryActivity::class.java)
            // The editor receives these "_in" keys and returns the timesheet under the "_out" key
            // read in the result callback.
            intent.putExtra("time_entry_activity_timesheet_in", timesheet)
            intent.putExtra("time_entry_activity_time_event_in", event)
            editEventLauncher.launch(intent)

            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()

        if (needsReload) {

            // The flag is cleared first so that the one redraw does not repeat on later resumes.
            needsReload = false
            onContentReady()
        }
    }

    /**
     * A predicate for first() that reads event.id on each call, so it always matches against the
     * currently assigned event. A null candidate throws at the !!.
     */
    private inner class EventIdMatcher :Function1< TimeSheetTimeClockEvent?, Boolean> {
        override fun invoke(candidate: TimeSheetTimeClockEvent?): Boolean {
            return candidate!!.id == event.id
        }
    }

    companion object {

        const val DEFAULT_REQUEST_CODE: Int = 0
    }

}
