/*
 * Provides the edit mode of the time-entry screen, where the timesheet and event arrive through
 * the intent. Date, location/shift and event type are shown but locked, and only times and
 * comments change. onCreate keeps the original clock-in, clock-out and comments, and reloadData
 * fills the fields from the event. getInitialSelection finds the spinner positions matching the
 * event's descriptions. applyTime records whether each time differs from its original, and
 * getCommentRequiredFlags combines that with comment changes to demand comments when the profile
 * requires them. These flags drive both the hint styling and hasRequiredTimes, while saving uses
 * UpdateTimeEntryCallback and deleting uses EditTimeEntryCallback, each after a token request.
 */
package com.symezo.frontlinemobile.feature.timesheets.activity

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import app.util.DateUtils
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.timesheets.model.LocationShiftType
import com.symezo.frontlinemobile.model.TATimesheet
import com.symezo.frontlinemobile.model.TAUserProfile
import com.symezo.frontlinemobile.model.TimeSheetTimeClockEvent
import com.symezo.frontlinemobile.util.getSerializableExtraCompat
import org.joda.time.DateTime
import org.joda.time.LocalDateTime
import java.util.Date

class EditTimeEntryActivity : TimeEntryActivity() {

    /**
     * Captured once in onCreate and never updated, so change detection always compares against the
     * values the screen opened with.
     */
    private var originalClockIn: Date? = null
    private var originalClockOut: Date? = null

    /**
     * Set by applyTime; moving a time back to its original clears the flag again.
     */
    private var clockInChanged = false
    private var clockOutChanged = false

    override fun isEventTypeEnabled(): Boolean = false

    override fun isLocationShiftTypeEnabled(): Boolean = false

    /**
     * Matching uses descriptions rather than ids, and the first matching location/shift wins. If
     * nothing matches, both indexes stay 0. For example, with location "A" and shift "Day", the
     * list [A/Night, A/Day] gives index 0 the value 1, and the event type is then searched only in
     * that entry.
     */
    override fun getInitialSelection(timeSheet: TATimesheet, event: TimeSheetTimeClockEvent, locationShiftTypeList: List<LocationShiftType>): IntArray {
        val initialSpinnerIndexes = intArrayOf(DEFAULT_INDEX, DEFAULT_INDEX)

        // Figure out the initial selection in the spinners
        val locationName = timeSheet.locationName
        val shiftTypeDescription = timeSheet.shiftTypeDescription
        val eventTypeDescription = event.eventTypeDescription

        for ((counter1, s) in locationShiftTypeList.withIndex()) {
            // Initial selection of Location/Shift spinner
            if (locationName == s.locationDescription && shiftTypeDescription == s.shiftTypeDescription) {
                initialSpinnerIndexes[0] = counter1

                val eventTypeList = s.eventTypes
                // Initial selection of Event Type spinner
                if (eventTypeList != null) {
                    for ((counter2, eventType) in eventTypeList.withIndex()) {
                        if (eventTypeDescription == eventType.description) {
                            initialSpinnerIndexes[1] = counter2
                            break
                        }
                    }
                    // The outer loop stops at the first matching entry whether or not it has event
                    // types.
                    break
                } else {
                    break
                }
            }
        }

        return initialSpinnerIndexes
    }

    /**
     * The spinners are locked and the timesheet and event already carry their values, so nothing
     * is copied back.
     */
    override fun applySelection(timeSheet: TATimesheet, event: TimeSheetTimeClockEvent, locationShiftTypeList: List<LocationShiftType>, initialSpinnerIndexes: IntArray) = Unit

    override fun saveTimeEntry() {
        isTouchEnabled = false
        saveMenuItem?.isVisible = false
        saveProgressMenuItem?.isVisible = true

        mTokenManager.requestAccessToken(UpdateTimeEntryCallback(this))
    }

    /**
     * Times are compared to the millisecond, and a missing original always counts as changed.
     */
    override fun applyTime(time: DateTime) {
        if (isEditingInTime) {
            val date = originalClockIn
            clockInChanged = date == null || time.toDate().compareTo(date) != 0
        }
        if (isEditingOutTime) {
            val date2 = originalClockOut
            clockOutChanged = date2 == null || time.toDate().compareTo(date2) != 0
        }

        // The save button is refreshed because the change flags just moved.
        updateSaveButton()
    }

    override fun reloadData() {
        val date = timesheet.date

        var formatted = DateUtils.formatDateTime(LocalDateTime(date), "EEE M/dd/yyyy")
        dateOfTimeEntry.text = formatted
        dateCell.contentDescription = String.format(getString(R.string.time_event_date_accessibility_format), getString(R.string.date), DateUtils.formatDateTime(LocalDateTime(date), "EEEE, MMMM dd, yyyy"))

        formatted = DateUtils.formatDateTime(LocalDateTime(event.clockIn), "h:mm a")
        inTime.text = formatted
        inCommentTextView.text = event.inComment
        outCommentTextView.text = event.outComment

        // Without a clock-out, outTime keeps whatever text it already had.
        event.clockOut?.let {
            formatted = DateUtils.formatDateTime(LocalDateTime(it), "h:mm a")
            outTime.text = formatted
        }

        inCell.contentDescription = String.format(getString(R.string.in_time_accessibility_format), inTime.text.toString())
        outCell.contentDescription = String.format(getString(R.string.out_time_accessibility_format), outTime.text.toString())

        // Location/shift types are only fetched when the timesheet has a date.
        date?.let { fetchLocationShiftTypes(it) }
    }

    /**
     * Despite its name, commentRequired is true only when neither comment is required, so the
     * entry is complete only when the base check passes and no comment is owed.
     */
    override fun hasRequiredTimes(profile: TAUserProfile?): Boolean {
        val commentRequiredFlags = getCommentRequiredFlags(profile)
        val commentRequired = !commentRequiredFlags[0] && !commentRequiredFlags[1]
        return super.hasRequiredTimes(profile) && commentRequired
    }

    /**
     * A required comment shows a "comment required" hint in the negative color; otherwise the hint
     * asks to add a comment in gray.
     */
    override fun updateProfileSettings(profile: TAUserProfile?) {
        val commentRequiredFlags = getCommentRequiredFlags(profile)

        inCommentTextView.apply {
            setHint(if (commentRequiredFlags[0]) R.string.comment_required else R.string.add_a_comment)
            setHintTextColor(ContextCompat.getColor(this@EditTimeEntryActivity, if (commentRequiredFlags[0]) R.color.negative else R.color.gray4))
        }

        outCommentTextView.apply {
            setHint(if (commentRequiredFlags[1]) R.string.comment_required else R.string.add_a_comment)
            setHintTextColor(ContextCompat.getColor(this@EditTimeEntryActivity, if (commentRequiredFlags[1]) R.color.negative else R.color.gray4))
        }
    }

    /**
     * Returns [in, out]. The in flag is set when the profile demands comments, the in time or
     * comment changed, an in time is shown, an original clock-in existed and the in comment is
     * empty. For example, moving 8:00 to 8:15 with no comment gives [true, false], and typing a
     * comment clears it.
     */
    private fun getCommentRequiredFlags(profile: TAUserProfile?): BooleanArray {
        val commentRequiredFlags = booleanArrayOf(false, false)

        if (profile != null && profile.requiredToProvideCommentOnClockEventChange) {
            val newClockIn = inTime.text
            val newClockOut = outTime.text

            val clockInChangedOrCommentChanged = clockInChanged || isInCommentChanged
            if (clockInChangedOrCommentChanged) {
                val clockInCommentRequired = !newClockIn.isNullOrEmpty() && originalClockIn != null && event.inComment.isNullOrEmpty()
                if (clockInCommentRequired) {
                    commentRequiredFlags[0] = true
                }
            }

            val clockOutChangedOrCommentChanged = clockOutChanged || isOutCommentChanged
            // Because an original clock-out is required, adding an out time to an event that had
            // none never demands an out comment.
            val clockOutCommentRequired = clockOutChangedOrCommentChanged && !newClockOut.isNullOrEmpty() && originalClockOut != null && event.outComment.isNullOrEmpty()
            if (clockOutCommentRequired) {
                commentRequiredFlags[1] = true
            }
        }
        return commentRequiredFlags
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Each extra replaces the base defaults only when present, and timeClockEvents comes from
        // the timesheet's own list.
        intent?.let { intent ->
            val intentTimeSheet = intent.getSerializableExtraCompat("time_entry_activity_timesheet_in", TATimesheet::class.java) as TATimesheet?
            intentTimeSheet?.also {
                timesheet = it
            }
            (intent.getSerializableExtraCompat("time_entry_activity_time_event_in", TimeSheetTimeClockEvent::class.java) as TimeSheetTimeClockEvent?)?.also {
                event = it

                // These copies are the baseline that the change flags and the comment-changed
                // checks compare against.
                originalClockIn = event.clockIn
                originalClockOut = event.clockOut
                inComment = event.inComment
                outComment = event.outComment
            }

            intentTimeSheet?.let {
                it.timeClockEvents?.let { list ->
                    timeClockEvents = list
                }
            }
        }

        // The date is fixed in edit mode, so the date views are not clickable.
        dateOfTimeEntry.apply {
            isClickable = false
            setOnClickListener(null)
        }

        dateChevron.apply {
            setOnClickListener(null)
            isClickable = false
            visibility = View.GONE
        }

        // Delete stays hidden unless the login profile permits editing timesheets.
        deleteEventButton.apply {
            visibility = View.GONE
            setOnClickListener(null)
            isClickable = false
        }

        val profile = sessionStorageService.loginProfile?.veritimeProfile
        profile?.let {
            if (it.permittedToEditTimeSheets) {
                deleteEventButton.apply {
                    visibility = View.VISIBLE
                    isClickable = true
                    setOnClickListener { deleteEvent() }
                }
            }
        }
    }

    /** Deletes this event once a token is at hand; EditTimeEntryCallback reports the outcome. */
    private fun deleteEvent() {
        // Hiding the button keeps a second delete from being sent while the first is pending.
        deleteEventButton.visibility = View.GONE
        mTokenManager.requestAccessToken(EditTimeEntryCallback(this))
    }

    companion object {
        internal const val DEFAULT_INDEX = 0
    }
}
