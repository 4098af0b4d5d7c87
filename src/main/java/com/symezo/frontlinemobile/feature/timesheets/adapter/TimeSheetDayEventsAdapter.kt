/*
 * Binds one row per TATimesheet into a cell with three panels: a paid-leave summary, a schedule
 * panel and a clock-event panel. The host activity sets timesheets and the row count follows that
 * list, or is zero while it is null. Each bind builds fresh nested adapters from that timesheet's
 * own lists, and the shared durationFormat formats their durations. Taps on clock events go back
 * to the activity, which acts as the ClockEventListener, through a ClockEventItemClickListener
 * built for that timesheet.
 */
package com.symezo.frontlinemobile.feature.timesheets.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.symezo.frontlinemobile.databinding.CellTimesheetDayEventsBinding
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.timesheets.activity.TimeSheetsDayViewActivity
import com.symezo.frontlinemobile.feature.timesheets.model.TALeaveEvent
import com.symezo.frontlinemobile.feature.timesheets.views.ClockEventItemClickListener
import com.symezo.frontlinemobile.feature.timesheets.views.PaidLeaveEventView
import com.symezo.frontlinemobile.feature.timesheets.views.TimeSheetClockEventView
import com.symezo.frontlinemobile.feature.timesheets.views.TimeSheetScheduleEventView
import com.symezo.frontlinemobile.model.TATimesheet
import com.symezo.frontlinemobile.model.TAUserProfile
import java8.util.stream.Collectors
import java8.util.stream.StreamSupport
import themes.resolveThemeValue

class TimeSheetDayEventsAdapter(
    activity: TimeSheetsDayViewActivity,
    private val durationFormat: TAUserProfile.DurationFormat
) : RecyclerView.Adapter<TimeSheetDayEventsAdapter.EventsViewHolder>() {

    /**
     * The constructor takes only a TimeSheetsDayViewActivity, so that activity must implement
     * ClockEventListener; the reference is kept for the click listeners built while binding.
     */
    private val clockEventListener: TimeSheetClockEventView.ClockEventListener = activity
    /**
     * The caller replaces the list as a whole; null counts as an empty list in getItemCount, and
     * onBindViewHolder then does nothing.
     */
    var timesheets: List<TATimesheet>? = null

    /**
     * Holds the three panel views from the binding once per inflated cell, so binding does not
     * look them up again.
     */
    class EventsViewHolder(binding: CellTimesheetDayEventsBinding) : RecyclerView.ViewHolder(binding.root) {
        val paidLeaveEventView: PaidLeaveEventView = binding.paidLeaveEventView
        val clockEventView: TimeSheetClockEventView = binding.timesheetClockEventView
        val scheduleEventView: TimeSheetScheduleEventView = binding.timesheetClockScheduleView
    }

    override fun getItemCount(): Int {
        return timesheets?.size ?: 0
    }

    override fun onBindViewHolder(holder: EventsViewHolder, position: Int) {
        // The label lets the nested apply blocks reach the timesheet as this@timesheet while this
        // refers to a panel view.
        timesheets?.get(position)?.apply timesheet@{
            val leaveEvents = this.leaveEvents
            // The panel is hidden again on every bind so a recycled cell never keeps the previous
            // row's leave. It shows only when at least one leave event is paid: leave of [unpaid,
            // paid] shows it, while [unpaid] or a null list leaves it hidden.
            holder.paidLeaveEventView.apply {
                visibility = View.GONE
                // paid time off summary events
                if (leaveEvents?.any { it.paid } == true) {
                    visibility = View.VISIBLE
                    bindTimeSheet(this@timesheet)

                    paidTimeOffIcon?.setText(R.string.fa_calendar_check_o)
                    // The color is resolved from the calendar_orange theme attribute at bind time,
                    // so the icon follows the active theme.
                    paidTimeOffIcon?.context?.theme?.let { theme ->
                        paidTimeOffIcon?.setTextColor(resolveThemeValue(theme, R.attr.calendar_orange, true).data)
                    }
                    paidTimeOffIcon?.visibility = View.VISIBLE

                    paidTimeOffLabel?.setText(R.string.paid_time_off)
                    paidTimeOffIcon?.context?.theme?.let { theme ->
                        paidTimeOffLabel?.setTextColor(resolveThemeValue(theme, R.attr.calendar_orange, true).data)
                    }
                    paidTimeOffLabel?.visibility = View.VISIBLE

                    // only the paid leave events
                    val paidLeaveEvents: List<TALeaveEvent> = StreamSupport.stream(this@timesheet.leaveEvents)
                        .filter { it.paid }
                        .collect(Collectors.toList())
                    // The summary list shows only the paid events filtered from the same
                    // leaveEvents list, so unpaid leave never appears in this panel.
                    timeSheetSummaryEventList?.visibility = View.VISIBLE

                    // When the icon has no context the adapter is null, and the list is given no
                    // adapter.
                    val eventListAdapter = paidTimeOffIcon?.context?.let { context ->
                        LeaveEventAdapter(context, paidLeaveEvents, durationFormat)
                    }
                    timeSheetSummaryEventList?.adapter = eventListAdapter
                }
            }
            // schedule events
            // Hidden first because view holders are recycled, so a row without schedules must not
            // keep the panel from an earlier binding.
            holder.scheduleEventView.visibility = View.GONE
            // This is entered only for a non-null, non-empty schedule list; for a null list the
            // safe call yields null, and null == false is false.
            if (schedules?.isNullOrEmpty() == false) {
                holder.scheduleEventView.apply {
                    // for the events view, show the ui
                    visibility = View.VISIBLE
                    bindTimeSheet(this@timesheet)

                    if (this@timesheet.schedules.isNullOrEmpty()) {
                        // show the no events text
                        scheduleEventText?.visibility = View.VISIBLE
                        timeSheetSummaryEventList?.visibility = View.GONE
                    } else {
                        // The !! depends on the emptiness checks above having ruled out a null
                        // schedule list.
                        val eventListAdapter = context?.let { context ->
                            ScheduleTimesheetAdapter(context, this@timesheet.schedules!!, durationFormat)
                        }

                        // hide the no events text
                        scheduleEventText?.visibility = View.GONE
                        timeSheetSummaryEventList?.visibility = View.VISIBLE
                        timeSheetSummaryEventList?.adapter = eventListAdapter
                    }
                }
            }

            // Unlike the other two panels, the clock panel is bound for every row; a null or empty
            // clock-event list shows the no-events text in place of the list.
            holder.clockEventView.apply {

                bindTimeSheet(this@timesheet)

                if (this@timesheet.timeClockEvents.isNullOrEmpty()) {
                    // show the no events text
                    clockEventText?.visibility = View.VISIBLE
                    timeSheetSummaryEventList?.visibility = View.GONE
                } else {
                    // This is built per bind from this timesheet and its events, so a tap reports
                    // against the row's own data to the activity listener.
                    val adapterClickListener = ClockEventItemClickListener(clockEventListener, this@timesheet, this@timesheet.timeClockEvents!!)

                    val eventListAdapter = context?.let { context ->
                        ClockEventTimesheetAdapter(
                            context,
                            this@timesheet.timeClockEvents!!,
                            durationFormat,
                            adapterClickListener
                        )
                    }

                    // hide the no events text
                    clockEventText?.visibility = View.GONE
                    timeSheetSummaryEventList?.visibility = View.VISIBLE
                    timeSheetSummaryEventList?.adapter = eventListAdapter
                }
            }
        }

    }

    /**
     * Inflates the cell without attaching it to the parent, because RecyclerView attaches rows
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventsViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = CellTimesheetDayEventsBinding.inflate(inflater, parent, false)
        return EventsViewHolder(binding)
    }
}
