/*
 * Provides the add mode of the time-entry screen. It starts from a blank timesheet and event, lets
 * the user pick the date, and defaults clock-in to the current time on that date. onCreate reads
 * the optional date and event list from the intent and wires the date cell and chevron to a date
 * picker. reloadData then settles the date, writes it into the timesheet and fetches
 * location/shift types for it. applySelection copies the chosen location/shift and event type into
 * the timesheet and event, and saving hands off to AddTimeEntryCallback once a token is obtained.
 */
package com.symezo.frontlinemobile.feature.timesheets.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.symezo.frontlinemobile.dialogfragment.DatePickerFragment
import app.util.DateUtils
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.timesheets.model.LocationShiftType
import com.symezo.frontlinemobile.model.TATimesheet
import com.symezo.frontlinemobile.model.TAUserProfile
import com.symezo.frontlinemobile.model.TimeSheetTimeClockEvent
import com.symezo.frontlinemobile.util.getSerializableExtraCompat
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import java.util.ArrayList

class AddTimeEntryActivity : TimeEntryActivity() {

    private var selectedDate: LocalDate? = null

    /**
     * Parses the shown date with the same pattern reloadData writes and passes it to the picker as
     * "CURRENT_DATE", so the picker opens on the entry's current day.
     */
    private val dateClickListener = object : (View) -> Unit {
        override fun invoke(unused: View) {
            val currentDate = dateOfTimeEntry.text?.toString()
            val bundle = Bundle()
            if (currentDate != null) {
                bundle.putSerializable("CURRENT_DATE", DateUtils.parseString(currentDate, "EEE M/dd/yyyy"))
            }
            DatePickerFragment().also {
                it.arguments = bundle
            }.show(supportFragmentManager, "DatePickerFragment")
        }
    }

    /**
     * A spinner is only enabled when there is a real choice; with a single entry that entry is
     * used as-is.
     */
    override fun isEventTypeEnabled(): Boolean = eventTypeList.size > 1

    override fun isLocationShiftTypeEnabled(): Boolean = locationShiftTypeList.size > 1

    /**
     * In add mode both spinners always start at their first entry.
     */
    override fun getInitialSelection(timeSheet: TATimesheet, event: TimeSheetTimeClockEvent, locationShiftTypeList: List<LocationShiftType>): IntArray = intArrayOf(DEFAULT_INDEX, DEFAULT_INDEX)

    /**
     * Index 0 picks the location/shift entry and index 1 picks the event type within that entry;
     * for example, [2, 1] takes the third location/shift and its second event type.
     */
    override fun applySelection(timeSheet: TATimesheet, event: TimeSheetTimeClockEvent, locationShiftTypeList: List<LocationShiftType>, initialSpinnerIndexes: IntArray) {
        val locationShiftType = locationShiftTypeList[initialSpinnerIndexes[0]]
        val eventTypeList = locationShiftType.eventTypes

        timeSheet.apply {
            locationId = locationShiftType.locationId
            shiftTypeId = locationShiftType.shiftTypeId
        }

        // With no event types for the entry, event.eventTypeId is left unchanged.
        if (!eventTypeList.isNullOrEmpty()) {
            event.eventTypeId = eventTypeList[initialSpinnerIndexes[1]].id
        }
    }

    /**
     * Add mode keeps no original times, so a picked time needs no change tracking.
     */
    override fun applyTime(time: DateTime) = Unit

    /**
     * Touch is disabled and the save item is swapped for a progress item until the callback
     * reports back.
     */
    override fun saveTimeEntry() {
        isTouchEnabled = false
        saveMenuItem?.isVisible = false
        saveProgressMenuItem?.isVisible = true

        mTokenManager.requestAccessToken(AddTimeEntryCallback(this))
    }

    override fun reloadData() {
        // A date already set (by the first load or the picker) is kept; otherwise the intent's date or today.
        val date: LocalDate = timesheet.date?.let { LocalDate.fromDateFields(it) } ?: selectedDate ?: dateTimeUtils.currentDate()

        // Writing the date back makes every later reload take the first branch above.
        timesheet.date = date.toDate()

        // Update date field
        val dayOfWeekStr = DateUtils.formatDate(date, "EEE M/dd/yyyy")
        dateOfTimeEntry.text = dayOfWeekStr
        dateCell.contentDescription = String.format(getString(R.string.time_event_date_accessibility_format), getString(R.string.date), DateUtils.formatDate(date, "EEEE, MMMM dd, yyyy"))

        // Clock-in is defaulted only while the field is empty, so a time the user already set
        // survives a date change; for example, picking 3/04/2024 at 14:05 gives a clock-in of
        // 3/04/2024 2:05 PM.
        if (TextUtils.isEmpty(inTime.text)) {
            val currentTime = date.toDateTimeAtCurrentTime().toDate()

            event.clockIn = currentTime
            inTime.text = DateUtils.formatDateTime(LocalDateTime(currentTime), "h:mm a")
        }

        inCell.contentDescription = String.format(getString(R.string.in_time_accessibility_format), inTime.text.toString())
        // A new entry has no out time, so the out cell is always described that way.
        outCell.contentDescription = String.format(getString(R.string.out_time_accessibility_format), getString(R.string.no_out_time))

        fetchLocationShiftTypes(date.toDate())
    }

    override fun updateProfileSettings(profile: TAUserProfile?) = Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both extras are optional; without a date, selectedDate stays null and reloadData falls
        // back to today.
        intent?.let { intent ->
            selectedDate = intent.getSerializableExtraCompat("time_entry_activity_date_in", LocalDate::class.java) as LocalDate?
            timeClockEvents = intent.getSerializableExtraCompat("time_clock_events", ArrayList::class.java) as List<TimeSheetTimeClockEvent>?
        }

        dateCell.apply {
            isClickable = true
            setOnClickListener { dateClickListener(it) }
        }

        dateChevron.apply {
            isClickable = true
            setOnClickListener { dateClickListener(it) }
            visibility = View.VISIBLE
        }

        deleteEventButton.visibility = View.GONE

        // The fresh timesheet has no date, which lets the first reloadData choose the intent date
        // or today.
        timesheet = TATimesheet()
        event = TimeSheetTimeClockEvent()
    }

    /** Posted on the event bus once an added time entry is saved. */
    class TimeEntryAddedEvent

    companion object {
        private const val DEFAULT_INDEX = 0
    }
}
