package com.symezo.frontlinemobile.feature.timesheets.adapter

import android.content.Context
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.timesheets.views.ClockEventItemClickListener
import com.symezo.frontlinemobile.model.TAUserProfile
import com.symezo.frontlinemobile.model.TimeSheetTimeClockEvent
import org.joda.time.LocalDateTime

/**
 * An adapter class for displaying the clock events of a timesheet; a tap opens the event.
 */
class ClockEventTimesheetAdapter(
    context: Context,
    val events: List<TimeSheetTimeClockEvent>,
    format: TAUserProfile.DurationFormat,
    listener: ClockEventItemClickListener
): TimesheetSummaryAdapter(context, format, listener) {

    override fun getItemCount(): Int = events.size

    override val reasonLabelRes: Int
        get() = R.string.time_event

    override val startLabelRes: Int
        get() = R.string.`in`

    override val endLabelRes: Int
        get() = R.string.out

    override fun getStartTime(position: Int): LocalDateTime? =
        events[position].clockIn?.let { LocalDateTime.fromDateFields(it) }

    override fun getEndTime(position: Int): LocalDateTime? =
        events[position].clockOut?.let { LocalDateTime.fromDateFields(it) }

    override val eventType: EventType?
        get() = EventType.CLOCK_EVENT

    override fun getDescription2(position: Int): String? = events[position].eventTypeDescription

    override fun getInCommentText(position: Int): String? = events[position].inComment

    override fun getOutCommentText(position: Int): String? = events[position].outComment

    override fun getDurationMinutes(position: Int): Int? = null

    override val showsDuration: Boolean
        get() = false
}
