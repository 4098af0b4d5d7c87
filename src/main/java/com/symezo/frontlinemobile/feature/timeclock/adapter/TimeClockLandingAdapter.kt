/*
 * Fills the time clock landing list with TimeClockWidgetView rows. When events holds items there
 * is one widget per event, otherwise a single widget with no event, so the list always shows one
 * row at least. Each bind pushes the adapter-wide attendance details and load error into the
 * widget along with that row's event, then asks the widget to refresh its views and request a
 * token.
 */
package com.symezo.frontlinemobile.feature.timeclock.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.symezo.frontlinemobile.databinding.ActivityTimeClockLangingPageTimeClockWidgetViewBinding
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.timeclock.activity.TimeClockLandingPageActivity
import com.symezo.frontlinemobile.feature.timeclock.model.PastTimeClockEvent
import com.symezo.frontlinemobile.feature.timeclock.model.TimeAttendanceDetails
import com.symezo.frontlinemobile.feature.timeclock.view.TimeClockWidgetView
import com.symezo.frontlinemobile.model.BFFErrorThrowable

class TimeClockLandingAdapter(val activity: TimeClockLandingPageActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * These three fields are read on every bind, so a value set after a row is bound reaches that
     * row only when it is bound again.
     */
    var attendanceDetails: TimeAttendanceDetails? = null
    var error: BFFErrorThrowable? = null
    var events: List<PastTimeClockEvent>? = null

    /**
     * The root and the widget field are the same widget, as built in onCreateViewHolder.
     */
    class WidgetViewHolder(binding: ActivityTimeClockLangingPageTimeClockWidgetViewBinding) : RecyclerView.ViewHolder(binding.root) {
        val widgetView: TimeClockWidgetView = binding.timeClockWidgetView
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // With events null or empty, getItemCount returns 1, so position 0 is bound with a null
        // pending event and only the shared details and error.
        val event = if (events?.isNotEmpty() == true) {
            events!![position]
        } else {
            null
        }

        // Every row is built by onCreateViewHolder as a WidgetViewHolder, so this cast holds at
        // all positions.
        holder as WidgetViewHolder
        holder.widgetView.run {
            pendingClockEvent = event
            timeAttendanceDetails = attendanceDetails
            useBackground = true
            loadError = error
            updateViews()
            requestToken()
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(activity)
            .inflate(R.layout.activity_time_clock_langing_page_time_clock_widget_view, parent, false)
        if (view == null) {
            throw NullPointerException("rootView")
        }
        return WidgetViewHolder(
                ActivityTimeClockLangingPageTimeClockWidgetViewBinding.bind(view)
        )
    }

    override fun getItemCount(): Int {
        return if (events?.isNotEmpty() == true) {
            events!!.size
        } else {
            1
        }
    }
}
