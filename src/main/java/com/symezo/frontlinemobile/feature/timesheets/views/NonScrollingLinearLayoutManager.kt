package com.symezo.frontlinemobile.feature.timesheets.views

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

internal class NonScrollingLinearLayoutManager(context: Context) : LinearLayoutManager(context)
{
	// Keeps the list from scrolling on its own
	override fun canScrollVertically() = false
}
