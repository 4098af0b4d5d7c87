/*
 * Supplies a RecyclerView with one row per past clock event held in the events list. Row creation
 * inflates the history item layout, checks that each required child view exists, and wraps the
 * ones it keeps in a PastTimeClockEventBinding handed to a PastTimeClockViewHolder, with the
 * hosting activity acting as that holder's listener. Binding copies the event's role, location,
 * shift description and time range into the row, and only the row at position 0 gets a slide-in
 * animation.
 */
package com.symezo.frontlinemobile.feature.timeclock.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.timeclock.model.PastTimeClockEvent

/**
 * Rows are read from events by position on each bind, so whoever changes this list has to notify
 * the adapter for the rows to follow.
 */
class PastTimeClockEventAdapter(
    val activity: Activity,
    val events: ArrayList<PastTimeClockEvent>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val application = activity.application
        val view = LayoutInflater.from(activity)
            .inflate(R.layout.fragment_time_clock_event_history, parent, false)
        // Bind the item layout; the first child that cannot be found is reported
        var missingId = R.id.iv_time_clock_history_icon
        // Each lookup runs in a fixed order with missingId advanced just before it, so when one
        // returns null the nested ifs all fall through with missingId still naming the view that
        // failed. The icon, clock-in container, clock-in root and chevron are only checked for
        // presence and are not kept.
        if (ViewBindings.findChildViewById<ImageView>(view, missingId) != null) {
            missingId = R.id.ll_clock_in_time_history_container
            if (ViewBindings.findChildViewById<LinearLayout>(view, missingId) != null) {
                // The inflated root itself must be a LinearLayout; any other root type makes this
                // cast throw ClassCastException.
                val root = view as LinearLayout
                missingId = R.id.rl_time_clock_history_clock_in_root
                if (ViewBindings.findChildViewById<RelativeLayout>(view, missingId) != null) {
                    missingId = R.id.rl_time_clock_history_details_container
                    val detailsContainer = ViewBindings.findChildViewById<RelativeLayout>(view, missingId)
                    if (detailsContainer != null) {
                        missingId = R.id.tv_clock_in_time_range_text
                        val timeRange = ViewBindings.findChildViewById<TextView>(view, missingId)
                        if (timeRange != null) {
                            missingId = R.id.tv_time_clock_history_chevron
                            if (ViewBindings.findChildViewById<TextView>(view, missingId) != null) {
                                missingId = R.id.tv_time_clock_history_location
                                val location = ViewBindings.findChildViewById<TextView>(view, missingId)
                                if (location != null) {
                                    missingId = R.id.tv_time_clock_history_shift_type
                                    val shiftType = ViewBindings.findChildViewById<TextView>(view, missingId)
                                    if (shiftType != null) {
                                        missingId = R.id.tv_time_clock_role
                                        val role = ViewBindings.findChildViewById<TextView>(view, missingId)
                                        if (role != null) {
                                            // The activity must implement
                                            // PastTimeClockViewHolder.Listener or this cast
                                            // throws; the holder reports a selected event or a
                                            // failed request back through it.
                                            return PastTimeClockViewHolder(
                                                application,
                                                PastTimeClockEventBinding(root, detailsContainer, timeRange, location, shiftType, role),
                                                activity as PastTimeClockViewHolder.Listener
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above came back null; getResourceName turns the
        // stored ID into its resource name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The event is stored on the holder because its click handler later needs the clock-in
        // time, location, role and id of the row it shows.
        val event = events[position]
        (holder as PastTimeClockViewHolder).event = event
        holder.role.text = holder.event?.employeeRole
        holder.location.text = holder.event?.locationName
        holder.shiftType.text = holder.event?.eventTypeDescription

        // With a non-empty clock-out string the text becomes "in - out", so "8:00 AM" and "5:00
        // PM" give "8:00 AM - 5:00 PM"; a null or empty clock-out leaves the clock-in string on
        // its own.
        var timeRangeText = holder.event?.adjustedClockInDateTimeString
        if (holder.event?.adjustedClockOutDateTimeString?.isNotEmpty() == true) {
            timeRangeText = "$timeRangeText - ${holder.event?.adjustedClockOutDateTimeString}"
        }
        holder.timeRange.text = timeRangeText

        // Animation
        if (position == 0) {
            holder.itemView.startAnimation(
                AnimationUtils.loadAnimation(
                    activity,
                    R.anim.anim_down_from_up
                )
            )
        } else {
            // Holders are recycled, so the animation started at position 0 is cleared here to keep
            // a reused holder from carrying it into other rows.
            holder.itemView.animation = null
        }
    }

    override fun getItemCount(): Int {
        return events.size
    }
}
