package com.symezo.frontlinemobile.feature.jobulator.adapter

import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

/**
 * The views of one cell_available_job row that AvailableJobListAdapter binds, as its
 * onCreateViewHolder finds them.
 */
class AvailableJobBinding(
    val rootView: RelativeLayout,
    val dayOfMonthText: TextView,
    val dayOfWeekText: TextView,
    val durationIcon: ImageView,
    val locationText: TextView,
    val titleText: TextView
)
