package com.symezo.frontlinemobile.feature.premium.ui

import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * The views of fragment_job_filters_main that JobFiltersFragment uses, as its onCreateView
 * finds them.
 */
class JobFiltersBinding(
    val root: RelativeLayout,
    val applyButton: Button,
    val cancelButton: Button,
    val clearAllText: TextView,
    val recyclerView: RecyclerView
)
