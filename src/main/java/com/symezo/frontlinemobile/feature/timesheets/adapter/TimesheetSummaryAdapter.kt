package com.symezo.frontlinemobile.feature.timesheets.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.symezo.frontlinemobile.databinding.CellTimesheetSummaryEventBinding
import app.helper.formatDuration
import app.util.DateUtils.formatDateTimeUs
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.timesheets.views.ClockEventItemClickListener
import com.symezo.frontlinemobile.model.TAUserProfile
import com.symezo.frontlinemobile.util.FromResourceStringFetcher
import org.joda.time.LocalDateTime

/**
 * A base adapter for timesheet summary cells.
 * Subclasses should implement the 'get' methods used to set the data for this adapter.
 */
abstract class TimesheetSummaryAdapter(val context: Context, val durationFormat: TAUserProfile.DurationFormat, listener: ClockEventItemClickListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The constructor's ClockEventItemClickListener is stored as the wider
     * SummaryItemClickListener; only onItemClick is called on it.
     */
    val listener: SummaryItemClickListener? = listener
    /**
     * One inflater is built from the adapter's context and shared by every view holder.
     */
    val inflater = LayoutInflater.from(context)

    /**
     * @return the clock event label to set on the "Event:".
     */
    abstract val reasonLabelRes: Int

    /**
     * @return the clock event label to set on the "In:".
     */
    abstract val startLabelRes: Int

    /**
     * @return the clock event label to set on the "Out:".
     */
    abstract val endLabelRes: Int

    /**
     * Get IN time.
     */
    abstract fun getStartTime(position: Int): LocalDateTime?

    /**
     * Get OUT time.
     */
    abstract fun getEndTime(position: Int): LocalDateTime?

    /**
     * @return the clock event type represented by this adapter.
     */
    abstract val eventType: EventType?

    /**
     * @return a description to display for the event.
     */
    abstract fun getDescription2(position: Int): String?

    /**
     * @return a comment for the "in" clock event details, or `null` if it does not have one.
     */
    abstract fun getInCommentText(position: Int): String?

    /**
     * @return a comment for the "out" clock event details, or `null` if it does not have one.
     */
    abstract fun getOutCommentText(position: Int): String?

    /**
     * @return the total duration of this event in minutes. If no duration should be displayed,
     * `null` should be returned.
     */
    abstract fun getDurationMinutes(position: Int): Int?

    /**
     * @return whether to show the duration view on view holders
     */
    abstract val showsDuration: Boolean

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SummaryViewHolder(CellTimesheetSummaryEventBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // The cast always holds because onCreateViewHolder only creates SummaryViewHolder.
        val viewHolder = holder as SummaryViewHolder
        val binding = viewHolder.binding

        // Labels and duration visibility are set on every bind because holders are reused across
        // rows.
        binding.eventLabel.setText(this.reasonLabelRes)
        binding.clockInLabel.setText(this.startLabelRes)
        binding.clockOutLabel.setText(this.endLabelRes)
        binding.durationView.visibility = if (this.showsDuration) View.VISIBLE else View.GONE

        val description2 = getDescription2(position)
        binding.eventName.text = description2

        val start = getStartTime(position)
        val end = getEndTime(position)

        val type = eventType

        // Clock events always show both times. Other events switch to duration-only only when
        // start is non-null and equal to end, e.g. a leave entry from 9:00 to 9:00; a null start
        // keeps this branch with an empty "in" time.
        if (type == EventType.CLOCK_EVENT || (start == null || start != end)) {
            // Clock events and non-clock events with different "in" and "out" times should behave normally.

            binding.clockInLabel.visibility = View.VISIBLE
            // Restored because a recycled holder may still have these views GONE from a
            // duration-only row.
            binding.clockInTime.visibility = View.VISIBLE

            // Reset on every bind because the duration-only branch replaces this label and holders
            // are recycled.
            binding.clockOutLabel.setText(this.endLabelRes)

            if (start != null) {
                // The pattern gives 12-hour time with AM/PM, e.g. "9:05 AM".
                binding.clockInTime.text = formatDateTimeUs(start, "h:mm a")
            } else {
                // Cleared so a recycled holder never keeps a previous row's time.
                binding.clockInTime.text = ""
            }
            if (end != null) {
                binding.clockOutTime.text = formatDateTimeUs(end, "h:mm a")
            } else {
                binding.clockOutTime.text = ""
            }

        } else {
            // Non-clock event where the "in" and "out" times are the same, so just display the duration.

            binding.clockInLabel.visibility = View.GONE
            binding.clockInTime.visibility = View.GONE

            // The "out" label and time views are reused to show the duration instead of a second
            // time.
            binding.clockOutLabel.setText(R.string.schedule_duration)

            val inMinutes = getDurationMinutes(position)

            val totalTime = if (inMinutes != null) {
                // A null duration or a null display string both leave the field blank.
                formatDuration(durationFormat, inMinutes, FromResourceStringFetcher(context.resources)).displayString ?: ""
            } else {
                ""
            }
            binding.clockOutTime.text = totalTime
        }

        var inCommentText = getInCommentText(position)
        // TextUtils.isEmpty is true for both null and "". INVISIBLE keeps the icon's space so the
        // row layout does not shift.
        if (!TextUtils.isEmpty(inCommentText)) {
            binding.inCommentIcon.visibility = View.VISIBLE
        } else {
            binding.inCommentIcon.visibility = View.INVISIBLE
        }

        var outCommentText = getOutCommentText(position)
        if (!TextUtils.isEmpty(outCommentText)) {
            binding.outCommentIcon.visibility = View.VISIBLE
        } else {
            binding.outCommentIcon.visibility = View.INVISIBLE
        }

        // The click reports the position given at bind time. With a null listener the row still
        // gets a click handler that does nothing.
        viewHolder.itemView.setOnClickListener { listener?.onItemClick(position) }

    }

    // ================================================
    // SummaryViewHolder

    inner class SummaryViewHolder(val binding: CellTimesheetSummaryEventBinding) : RecyclerView.ViewHolder(binding.root)

}
