package com.symezo.frontlinemobile.feature.jobulator.adapter

import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

/**
 * The views of one cell_job_detail row that JobDetailsDayAdapter binds, as its
 * onCreateViewHolder finds them.
 */
class JobDetailDayBinding(
    val rootView: LinearLayout,
    val addressContainer: RelativeLayout,
    val addressFour: TextView,
    val addressOne: TextView,
    val addressThree: TextView,
    val addressTwo: TextView,
    val cellDate: TextView,
    val cellLocation: TextView,
    val cellPhone: TextView,
    val cellReportTo: TextView,
    val cellTime: TextView,
    val cityStateZip: TextView,
    val phoneContainer: LinearLayout
)
