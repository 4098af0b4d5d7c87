package com.symezo.frontlinemobile.feature.timesheets.adapter

import android.content.Context
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.model.TAUserProfile
import com.symezo.frontlinemobile.model.TimesheetsSchedule
import org.joda.time.LocalDateTime

/**
 * An adapter class for displaying the schedules of a timesheet.
 */
class ScheduleTimesheetAdapter(
    context: Context,
    val schedules: List<TimesheetsSchedule>,
    format: TAUserProfile.DurationFormat
): TimesheetSummaryAdapter(context, format, null) {

    override fun getItemCount(): Int = schedules.size

    override val reasonLabelRes: Int
        get() = R.string.schedule

    override val startLabelRes: Int
        get() = R.string.schedule_from_time

    override val endLabelRes: Int
        get() = R.string.schedule_to_time

    override fun getStartTime(position: Int): LocalDateTime? = schedules[position].scheduleFrom

    override fun getEndTime(position: Int): LocalDateTime? = schedules[position].scheduleTo

    /** Neither a clock event nor leave: equal start and end show only the duration. */
    override val eventType: EventType?
        get() = null

    override fun getDescription2(position: Int): String? = schedules[position].description

    override fun getInCommentText(position: Int): String? = null

    override fun getOutCommentText(position: Int): String? = null

    override fun getDurationMinutes(position: Int): Int? = schedules[position].totalDuration

    override val showsDuration: Boolean
        get() = false
}
