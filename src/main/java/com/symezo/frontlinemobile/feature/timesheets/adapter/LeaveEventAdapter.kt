/*
 * Feeds leave events into the shared timesheet summary cell. For each position it supplies the
 * start time, end time and description, and the base adapter binds them. The event type is fixed
 * to paid leave. Both comment getters return null, so the base adapter leaves both comment icons
 * invisible. The duration view is hidden.
 */
package com.symezo.frontlinemobile.feature.timesheets.adapter

import android.content.Context
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.timesheets.model.TALeaveEvent
import com.symezo.frontlinemobile.model.TAUserProfile
import org.joda.time.LocalDateTime

/**
 * An adapter class for displaying TALeaveEvent objects.
 */
class LeaveEventAdapter(
    context: Context,
    val events: List<TALeaveEvent>?,
    format: TAUserProfile.DurationFormat
): TimesheetSummaryAdapter(context, format, null) {

    // ================================================
    // RecyclerView.Adapter

    override fun getItemCount(): Int {
        // A null list yields zero rows, so the per-position getters are never asked for a row.
        return events?.size ?: 0
    }

    // ================================================
    // TimesheetSummaryAdapter

    override val reasonLabelRes: Int
        get() = R.string.reason_label

    override val startLabelRes: Int
        get() = R.string.schedule_from_time

    override val endLabelRes: Int
        get() = R.string.schedule_to_time

    override fun getStartTime(position: Int): LocalDateTime? {
        return events?.get(position)?.startTime
    }

    override fun getEndTime(position: Int): LocalDateTime? {
        return events?.get(position)?.endTime
    }

    /**
     * Since this is never CLOCK_EVENT, an event whose non-null start equals its end is shown as a
     * duration instead of in and out times.
     */
    override val eventType: EventType?
        get() = EventType.PAID_LEAVE

    override fun getDescription2(position: Int): String? {
        val event = events?.get(position)
        return event?.description
    }

    override fun getInCommentText(position: Int): String? {
        return null
    }

    override fun getOutCommentText(position: Int): String? {
        return null
    }

    /**
     * Read by the base adapter only when start and end match; totalDuration is narrowed with toInt
     * and formatted as minutes.
     */
    override fun getDurationMinutes(position: Int): Int? {
        val event = events?.get(position)
        return event?.let { it.totalDuration.toInt() }
    }

    override val showsDuration: Boolean
        get() = false
}
