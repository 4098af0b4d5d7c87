package com.symezo.frontlinemobile.feature.timeclock.adapter

import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

/**
 * The views of one fragment_time_clock_event_history row that PastTimeClockViewHolder reads,
 * as PastTimeClockEventAdapter finds them.
 */
class PastTimeClockEventBinding(
    val root: LinearLayout,
    val detailsContainer: RelativeLayout,
    val timeRangeText: TextView,
    val locationText: TextView,
    val shiftTypeText: TextView,
    val roleText: TextView
)
